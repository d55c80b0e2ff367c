/*
 * Shows a phone-and-password login form plus QQ, WeChat and Sina Weibo login buttons. After a
 * successful server login it stores the first returned user in the shared Constants fields and
 * starts a chain of follow-up requests. LoadFram builds the views, refills the last phone number
 * and registers the ShareUtil result callback, which maps the platform to a numeric type and calls
 * otherLogin. Both login paths then call postEvent for red-point counts, setLabel, getUserInfo and
 * push registration; getUserInfo goes on to getIntegralGrade and, when IM credentials are
 * returned, imLogin, whose callbacks finish the activity. The auto-login and password-visibility
 * toggles keep their state as "1"/"0" strings in their view tags.
 */
package com.calvetia.reducefat.module.user.login;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YLog;
import com.hzlh.sdk.util.YToast;
import com.igexin.sdk.PushManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.brinonor.library.helper.user.UserBean;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.helper.user.UserLevelBean;
import com.brinonor.library.helper.user.UserMode;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.User.activity.MyActivityApi;
import com.calvetia.reducefat.Api.User.activity.MyActivityListBean;
import com.calvetia.reducefat.Api.User.bean.LoginBean;
import com.calvetia.reducefat.Api.User.message.MyMessageApi;
import com.calvetia.reducefat.Api.User.message.NewMsgBean;
import com.calvetia.reducefat.Api.favourite.FavouriteAlbumListBean;
import com.calvetia.reducefat.Api.favourite.FavouriteApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.components.service.PushIntentService;
import com.calvetia.reducefat.components.service.PushService;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.events.PensonInfoEvent;
import com.calvetia.reducefat.module.mine.RedPointEvent;
import com.calvetia.reducefat.module.nim.cache.DemoCache;
import com.calvetia.reducefat.module.nim.preference.Preferences;
import com.calvetia.reducefat.module.user.findpassword.FindPasswordStep1Activity;
import com.calvetia.reducefat.module.user.register.UserRegisterStep2Activity;
import com.calvetia.reducefat.util.DialogUtils;
import com.calvetia.reducefat.util.InputMethodUtils;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;
import com.calvetia.reducefat.util.ShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 主要实现:用户登陆
 */
public class LoginActivity extends AppActivity implements View.OnClickListener {
    /**
     * Read and trimmed only when the login button is clicked; nothing validates them while typing.
     */
    private EditText userTxt, passwordTxt;

    private TextView loginBtn;
    private TextView forgetTxt;

    /**
     * Trimmed copies taken at click time and handed to login after validation.
     */
    private String userNameStr;
    private String passwordStr;
    /**
     * Tag "1" means auto-login is checked. It starts at "1", and both login callbacks read it to
     * decide whether the password or openId is kept in preferences.
     */
    private ImageView auto_login_check;
    /**
     * Tag "0" means the password is masked, "1" means it is shown in plain text.
     */
    private ImageView pass_see;
    /**
     * Obtained in LoadFram; its result callback is the only entry point into otherLogin.
     */
    private ShareUtil shareUtil;

    public String icon;//头像
    /**
     * Assigned in the ShareUtil callback and read by otherLogin's success callback as the label of
     * the tracked login event.
     */
    private String platLoginName;

    /**
     * Titles the header and turns the header's right text into a register link, which onClick
     * handles under R.id.right_txt.
     */
    @Override
    protected void InitView() {
        initHeader("登录");
        rightTxt.setText("注册");
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setOnClickListener(this);
    }

    @Override
    protected void LoadFram() {
        setContentView(R.layout.login_activity);
        // Holds the phone number saved after the last successful password login; an empty value
        // leaves the field blank.
        String phone = SharePreferenceDataUtil.getSharedStringData(this, "loginphone");
        userTxt = (EditText) findViewById(R.id.login_user_edit);
        if (StringUtils.isNotEmpty(phone)) {
            userTxt.setText(phone);
            Editable etext = userTxt.getText();
            // Moving the cursor to the end of the refilled number needs a Spannable, so the
            // selection is only set when the Editable is one.
            if (etext instanceof Spannable) {
                Spannable spanText = (Spannable) etext;
                Selection.setSelection(spanText, etext.length());
            }
        }
        passwordTxt = (EditText) findViewById(R.id.login_password_edit);
        loginBtn = (TextView) findViewById(R.id.login_btn);
        forgetTxt = (TextView) findViewById(R.id.login_forget_txt);

        // 微信 qq 新浪微博登录点击事件
        findViewById(R.id.login_weiXin).setOnClickListener(this);
        findViewById(R.id.login_qq).setOnClickListener(this);
        findViewById(R.id.login_sina).setOnClickListener(this);

        auto_login_check = (ImageView) findViewById(R.id.auto_login_check);
        // Auto-login starts checked, so credentials are kept unless the user unticks it.
        auto_login_check.setTag("1");
        auto_login_check.setOnClickListener(this);

        loginBtn.setOnClickListener(this);
        forgetTxt.setOnClickListener(this);

        pass_see = (ImageView) findViewById(R.id.pass_see);
        // The password starts masked, matching the tag meaning used by setPassOpen.
        pass_see.setTag("0");
        pass_see.setOnClickListener(this);

        shareUtil = ShareUtil.getInstance(this);
        // On success the platform becomes the server's type code: QQ=1, WEIXIN=2, SINA=3, any
        // other platform 0. A failed third-party login does nothing at all.
        shareUtil.setCurResult(new ShareUtil.IloginResult() {
            @Override
            public void onResult(boolean bSuc, SHARE_MEDIA platform, String openId, String nickName, String icon) {
                if (bSuc) {
                    int type = 0;
                    if (platform == SHARE_MEDIA.QQ) type = 1;
                    else if (platform == SHARE_MEDIA.WEIXIN) type = 2;
                    else if (platform == SHARE_MEDIA.SINA) type = 3;
                    otherLogin(openId, icon, nickName, type);

                    if (platform == SHARE_MEDIA.QQ) platLoginName = "QQ登录";
                    else if (platform == SHARE_MEDIA.WEIXIN) platLoginName = "微信登录";
                    else if (platform == SHARE_MEDIA.SINA) platLoginName = "新浪微博登录";

                    YLog.i("第三方登录：platform = " + platform + ", openId = " + openId + " ,nickName = " + nickName + " ,icon = " + icon);
                }
            }
        });
    }

    /**
     * Flips between plain and masked text, using the tag as the current state. For example, tag
     * "0" switches to plain text, shows the plain-text icon and sets the tag to "1".
     */
    private void setPassOpen()//显示／隐藏密码
    {
        if (pass_see.getTag().equals("0")) {
            passwordTxt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pass_see.setImageResource(R.drawable.bind_mingwen);
            pass_see.setTag("1");
        } else {
            passwordTxt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pass_see.setImageResource(R.drawable.bind_miwen);
            pass_see.setTag("0");
        }

        // Changing the transformation method moves the cursor, so it is put back at the end of the
        // text.
        passwordTxt.setSelection(passwordTxt.getText().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_txt://注册
                UploadUserAction.appTracker(this, "-", "我的", "-", "-", "-", "注册");
                Intent intentRegist = new Intent(this, UserRegisterStep2Activity.class);
                startActivity(intentRegist);
                break;
            case R.id.pass_see://显示／隐藏密码
                setPassOpen();
                break;
            case R.id.auto_login_check:
                // The image and the tag change together, but only the tag is read later, by the
                // login callbacks.
                if (auto_login_check.getTag().equals("0"))//自动登录
                {
                    auto_login_check.setImageResource(R.drawable.auto_login_check);
                    auto_login_check.setTag("1");
                } else {
                    auto_login_check.setImageResource(R.drawable.auto_login_uncheck);
                    auto_login_check.setTag("0");
                }
                break;
            case R.id.login_forget_txt://忘记密码
                Intent loginIntent = new Intent(this, FindPasswordStep1Activity.class);
                startActivity(loginIntent);
                break;
            case R.id.login_btn:
                // Checks run in order and stop at the first failure. The phone is checked only for
                // length 11, not for digits. The password must be 6 to 20 characters after
                // trimming, so "12345" fails and "123456" passes.
                userNameStr = userTxt.getText().toString().trim();
                passwordStr = passwordTxt.getText().toString().trim();
                if (StringUtils.isEmpty(userNameStr) || userNameStr.length() != 11) {
                    Toast.makeText(this, "手机号码必须为11位数字", Toast.LENGTH_LONG).show();
                    return;
                }
                if (StringUtils.isEmpty(passwordStr)) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (passwordStr.length() < 6 || passwordStr.length() > 20) {
                    Toast.makeText(this, "密码为6-20位字母、数字和字符", Toast.LENGTH_LONG).show();
                    return;
                }
                login(userNameStr, passwordStr);
                break;
            case R.id.login_weiXin://微信登录
                shareUtil.thirdPartLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.login_qq://QQ登录
                shareUtil.thirdPartLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.login_sina://新浪微博登录
                shareUtil.thirdPartLogin(SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
    }


    /**
     * Repeats the 11-character phone check, then shows a wait dialog. Each of the four callbacks
     * dismisses that dialog.
     */
    private void login(String phone, String password) {
        if (StringUtils.isEmpty(phone) || phone.length() != 11) {
            Toast.makeText(this, "手机号码必须为11位数字", Toast.LENGTH_LONG).show();
            return;
        }
        DialogUtils.showWaitDialog(this, "登录中...", -1L);
        UserApi api = new UserApi();
        api.login(this, phone, password, new CallBack<LoginBean>(LoginActivity.this, true) {
            @Override
            public void onNull() {
                super.onNull();
                // An empty response clears any login state held in Constants.
                Constants.userMode = null;
                Constants.isLogin = false;
                DialogUtils.dismissDialog();
            }

            @Override
            public void onResultError(LoginBean result) {
                super.onResultError(result);
                DialogUtils.dismissDialog();
                Toast.makeText(LoginActivity.this, result.getDes(), Toast.LENGTH_LONG).show();

            }

            @Override
            public void onNetError() {
                super.onNetError();
                DialogUtils.dismissDialog();
                Toast.makeText(LoginActivity.this, "登录失败，请重试...", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onResultOk(LoginBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
                UploadUserAction.appTracker(LoginActivity.this, "脂舍家账户登录", "我的", "-", "-", "-", "登录");
                // Only the first UserMode is used. An empty or missing list dismisses the dialog
                // but changes no state and shows no message.
                List<UserMode> list = result.getCon();
                if (list != null && list.size() > 0) {
                    Constants.userMode = list.get(0);
                    Constants.isLogin = true;
                    // modelType is replaced by the user's value only when it already holds a
                    // value.
                    if (Constants.modelType != null)
                        Constants.modelType = Constants.userMode.getTackModel();
                    YToast.shortToast(LoginActivity.this, "登录成功");
                    SharePreferenceDataUtil.setSharedStringData(LoginActivity.this, "loginphone", phone);
                    // When auto-login is unchecked, an empty string is written, which replaces any
                    // password saved earlier.
                    String passWord = "";
                    if (auto_login_check.getTag().equals("1"))
                        passWord = password;
                    SharePreferenceDataUtil.setSharedStringData(LoginActivity.this, "loginpassword", passWord);
                    // These steps come after Constants.userMode is set because postEvent and
                    // setLabel read its id.
                    postEvent();
                    setLabel();
                    getUserInfo(UserInfo.getUser().getId());

                    // The push SDK is initialized and its intent service registered before the
                    // user id is bound as the push alias.
                    PushManager.getInstance().initialize(LoginActivity.this, PushService.class);
                    PushManager.getInstance().registerPushIntentService(LoginActivity.this, PushIntentService.class);
                    PushManager.getInstance().bindAlias(LoginActivity.this, UserInfo.getUser().getId());

                }
            }
        });

    }

    /**
     * accountNumber is the third-party openId and type is the platform code from LoadFram. The
     * account is kept in preferences for auto-login only when the auto-login tag is "1".
     */
    private void otherLogin(String accountNumber, String icon, String nickName, final int type) {
        UserApi api = new UserApi();
        api.otherLogin(this, accountNumber, icon, nickName, type, new CallBack<LoginBean>(LoginActivity.this, true) {
            @Override
            public void onNull() {
                super.onNull();
                Constants.userMode = null;
                Constants.isLogin = false;
                DialogUtils.dismissDialog();
            }

            @Override
            public void onResultError(LoginBean result) {
                super.onResultError(result);
                Toast.makeText(LoginActivity.this, result.getDes(), Toast.LENGTH_LONG).show();

            }

            @Override
            public void onNetError() {
                super.onNetError();
                Toast.makeText(LoginActivity.this, "登录失败，请重试...", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onResultOk(LoginBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
                List<UserMode> list = result.getCon();
                if (list != null && list.size() > 0) {
                    Constants.userMode = list.get(0);
                    Constants.isLogin = true;
                    if (Constants.modelType != null)
                        Constants.modelType = Constants.userMode.getTackModel();
                    YToast.shortToast(LoginActivity.this, "登录成功");
                    UploadUserAction.appTracker(LoginActivity.this, platLoginName, "我的", "-", "-", "-", "登录");
                    // The openId is kept only when auto-login is checked, while the platform type
                    // is always written.
                    String openIdId = "";
                    if (auto_login_check.getTag().equals("1"))//是否自动登录
                        openIdId = accountNumber;
                    SharePreferenceDataUtil.setSharedStringData(LoginActivity.this, "openId", openIdId);
                    SharePreferenceDataUtil.setSharedIntData(LoginActivity.this, "openIdtype", type);
                    // finish only marks the activity for closing, so the binding screen, requests
                    // and push setup below still run.
                    LoginActivity.this.finish();
                    // The flag key is per account, for example openId "abc" gives
                    // "abcbHaveShowBind", so the binding screen appears at most once for each
                    // third-party account.
                    boolean bHaveShowBind = SharePreferenceDataUtil.getSharedBooleanData(LoginActivity.this,
                            accountNumber + "bHaveShowBind");
                    if (bShowBindActivity() && !bHaveShowBind)//判断账号是否有绑定手机号
                    {
                        Intent intent = new Intent(LoginActivity.this, BindActivity.class);
                        intent.putExtra("showskip", true);
                        startActivity(intent);
                        SharePreferenceDataUtil.setSharedBooleanData(LoginActivity.this, accountNumber + "bHaveShowBind", true);
                    }

                    postEvent();
                    setLabel();
                    getUserInfo(UserInfo.getUser().getId());

                    PushManager.getInstance().initialize(LoginActivity.this, PushService.class);
                    PushManager.getInstance().registerPushIntentService(LoginActivity.this, PushIntentService.class);
                    PushManager.getInstance().bindAlias(LoginActivity.this, UserInfo.getUser().getId());
                }
            }
        });
    }

    /**
     * On success it stores the UserBean in Constants.userBean and posts PensonInfoEvent. It logs
     * into IM only when both con and nimInfo are present, then fetches the grade.
     */
    private void getUserInfo(String id) {
        UserApi userApi = new UserApi();
        userApi.getUserInfo(this, id, new CallBack<UserBean>(LoginActivity.this, true) {

            @Override
            public void onResultOk(UserBean result) {
                super.onResultOk(result);
                if (result != null) {
                    Constants.userBean = result;
                    PensonInfoEvent personInfoEvent = new PensonInfoEvent();
                    EventBus.getDefault().post(personInfoEvent);
                    if (result.getCon() != null && result.getCon().getNimInfo() != null) {
                        imLogin(result.getCon().getNimInfo().getAccid(), result.getCon().getNimInfo().getToken());
                    }

                    getIntegralGrade();

                }
            }
        });
    }

    /**
     * Derives Constants.levelIcon from UserInfo.getScore() and the returned level table.
     */
    private void getIntegralGrade() {
        UserApi userApi = new UserApi();
        userApi.getIntegralGrade(this, new CallBack<UserLevelBean>(LoginActivity.this) {
            @Override
            public void onResultOk(UserLevelBean result) {
                super.onResultOk(result);
                Constants.levelIcon = UserInfo.getUserLevelIcon(UserInfo.getScore(), result);
            }
        });
    }

    /**
     * Sends the label string saved under "labellist" as-is for the current user; nothing is sent
     * when it is empty. It needs Constants.userMode to be set.
     */
    public void setLabel() {
        String labelList = SharePreferenceDataUtil.getSharedStringData(this, "labellist");
        if (!labelList.isEmpty()) {
            UserApi userApi = new UserApi();
            userApi.addTagToUser(this, labelList, Constants.userMode.getId(), new CallBack<BaseBean>(this) {
                @Override
                public void onResultOk(BaseBean result) {
                    super.onResultOk(result);
                }
            });
        }
    }

    /**
     * Returns true only for a logged-in user whose type is not 0 and whose bind list is null or
     * has no entry of type 0. For example, bind types [1, 2] give true, [1, 0] give false, and a
     * type-0 user gives false.
     */
    public boolean bShowBindActivity() {
        boolean bShowBind = false;
        if (Constants.isLogin && Constants.userMode != null && Constants.userMode.getType() != 0)
        //1,用户必须处于登录状态;2非手机号登录的;3：没有绑定手机号
        {
            if (Constants.userMode.getBindList() != null) {
                for (int i = 0; i < Constants.userMode.getBindList().size(); i++) {
                    // Type 0 in the bind list marks a bound phone number, which ends the check at
                    // once.
                    if (Constants.userMode.getBindList().get(i).getType() == 0)//是否绑定手机
                        return false;
                }
                bShowBind = true;
            } else
                bShowBind = true;
        }
        return bShowBind;
    }

    /**
     * Marks the red-point state as logged in, then starts three independent requests that each
     * update the same RedPointEvent singleton.
     */
    private void postEvent() {
        RedPointEvent.getInstance().setLogin(true);
        getFavorAlbumList();
        getEventNum();
        getNewMsgNum();
    }

    /**
     * Splits counts by type: 0 is notices, 1 is comments, 2 is private messages; other types are
     * ignored. The total comes from getEntity. onNull still posts the singleton so subscribers
     * refresh.
     */
    private void getNewMsgNum() {
        MyMessageApi api = new MyMessageApi();
        api.getNewMsgNum(this, -1, Constants.userMode.getId(), UserInfo.getAnchorId(), new CallBack<NewMsgBean>(this) {

            @Override
            public void onResultOk(NewMsgBean result) {
                super.onResultOk(result);
                RedPointEvent event = RedPointEvent.getInstance();
                for (int i = 0; i < result.getCon().size(); i++) {
                    if (result.getCon().get(i).getType() == 0) {
                        event.setNoticeMsgNum(result.getCon().get(i).getMessageNum());
                    } else if (result.getCon().get(i).getType() == 1) {
                        event.setCommentMsgNum(result.getCon().get(i).getMessageNum());
                    } else if (result.getCon().get(i).getType() == 2) {
                        event.setPrivateMsgNum(result.getCon().get(i).getMessageNum());
                    }
                }
                event.setMsgNum(result.getEntity());
                EventBus.getDefault().post(RedPointEvent.getInstance());
            }

            @Override
            public void onNull() {
                super.onNull();
                EventBus.getDefault().post(RedPointEvent.getInstance());
            }
        });
    }

    /**
     * Unread activities are the server count minus the count stored under "event_number" plus the
     * user id. For example, 7 against 5 gives 2; when the server count is not larger, nothing is
     * set. This callback updates the singleton without posting it.
     */
    private void getEventNum() {
        MyActivityApi api = new MyActivityApi();
        api.getMyActivityList(this, 0, UserInfo.getUser().getId(), 0, new CallBack<MyActivityListBean>(this) {
            @Override
            public void onResultOk(MyActivityListBean result) {
                super.onResultOk(result);
                int newEventCount = result.getCount();
                RedPointEvent event = RedPointEvent.getInstance();
                int oldEventCount = SharePreferenceDataUtil.getSharedIntData(LoginActivity.this, "event_number" + UserInfo.getUser().getId());
                if (newEventCount > oldEventCount) {
                    int eventNo = newEventCount - oldEventCount;
                    event.setEventNum(eventNo);
                }
            }
        });
    }

    /**
     * Copies the favourite album total into the red-point singleton and posts it; a null result
     * leaves both untouched.
     */
    private void getFavorAlbumList() {
        FavouriteApi api = new FavouriteApi();
        api.getFavouriteAlbumList(this, Constants.userMode.getId(), new CallBack<FavouriteAlbumListBean>(this) {
            @Override
            public void onResultOk(FavouriteAlbumListBean result) {
                if (result != null) {
                    RedPointEvent.getInstance().setFavouriteNum(result.getTotal());
                    EventBus.getDefault().post(RedPointEvent.getInstance());
                }
            }
        });
    }

    /**
     * Logs into the NIM IM service with the account and token from the user info. Only success
     * caches the account and saves account and token to preferences, but all three outcomes finish
     * the activity.
     */
    private void imLogin(final String account, final String token) {
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {

                        DemoCache.setAccount(account);
                        Preferences.saveUserAccount(account);
                        Preferences.saveUserToken(token);
                        YLog.i("IM Login onSuccess ");
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        YLog.i("Login onFailed : " + code);
                        finish();

                    }

                    @Override
                    public void onException(Throwable exception) {
                        YLog.i("Login onException : " + exception.toString());
                        finish();

                    }
                };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    /**
     * Hides the soft keyboard whenever the screen loses focus.
     */
    @Override
    protected void onPause() {
        super.onPause();
        InputMethodUtils.hide(this);
    }
}

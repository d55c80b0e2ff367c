/*
 * Lets a user sign in with a phone number and password, or through one of three third-party
 * platforms via ShareUtil. OnClick validates the phone input before calling UserApi.login; a
 * third-party result reaches otherLogin through the callback set in initViewsAndEvents. Both
 * success paths share the same steps: store the first returned UserMode in the global Constants,
 * save credentials locally, start the presenter's initialLoginYouzan, refresh MainActivitys, post
 * event 410, upload saved labels, load user info and then the level icon, and bind a push alias.
 * The presenter reports back through the HomeView methods onSuccess and onError, and both of them
 * close the screen. When the "type" extra is "20", leaving by the back button or back key posts
 * event 500 or 510, depending on isFromYouzan.
 */
package com.calvetia.reducefat.module.user.login;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YLog;
import com.hzlh.sdk.util.YToast;
import com.igexin.sdk.PushManager;
import com.module.ljpart.mvp.presenter.impl.UserInfoPresenterImpl;
import com.module.ljpart.mvp.view.HomeView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.brinonor.library.base.BaseActivity;
import com.brinonor.library.base.BaseAppCompatActivity;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.user.UserBean;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.helper.user.UserLevelBean;
import com.brinonor.library.helper.user.UserMode;
import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.YouzanBean;
import com.brinonor.library.utils.Constants;
import com.brinonor.library.utils.LogUtils;
import com.brinonor.library.utils.ToastUtils;
import com.brinonor.library.utils.Utils;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.User.activity.MyActivityApi;
import com.calvetia.reducefat.Api.User.activity.MyActivityListBean;
import com.calvetia.reducefat.Api.User.bean.LoginBean;
import com.calvetia.reducefat.Api.User.message.MyMessageApi;
import com.calvetia.reducefat.Api.User.message.NewMsgBean;
import com.calvetia.reducefat.Api.favourite.FavouriteAlbumListBean;
import com.calvetia.reducefat.Api.favourite.FavouriteApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.service.PushIntentService;
import com.calvetia.reducefat.components.service.PushService;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.events.PensonInfoEvent;
import com.calvetia.reducefat.module.homepage.MainActivitys;
import com.calvetia.reducefat.module.mine.RedPointEvent;
import com.calvetia.reducefat.module.nim.cache.DemoCache;
import com.calvetia.reducefat.module.nim.preference.Preferences;
import com.calvetia.reducefat.module.user.findpassword.FindPasswordJzyActivity;
import com.calvetia.reducefat.util.DialogUtils;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;
import com.calvetia.reducefat.util.ShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The route name makes the screen reachable through ActivityRouter as well as by explicit intent.
 * Either way, initViewsAndEvents reads the extras htmlurl, htmltitle, type and isFromYouzan.
 */
@Router("login_by_phone")
public class LoginByPhoneActivity extends BaseActivity implements HomeView {
    /**
     * The generated ViewBinder fills these fields and its unbind sets them back to null.
     */
    @Bind (R.id.iv_back)
    ImageView      iv_back;
    @Bind (R.id.login_user_edit)
    EditText       login_user_edit;
    @Bind (R.id.login_password_edit)
    EditText       login_password_edit;
    @Bind (R.id.iv_pass_see)
    ImageView      iv_pass_see;
    @Bind (R.id.tv_login)
    TextView       tv_login;
    @Bind (R.id.tv_forget_password)
    TextView       tv_forget_password;
    @Bind (R.id.tv_login_wx)
    TextView       tv_login_wx;
    @Bind (R.id.tv_login_qq)
    TextView       tv_login_qq;
    @Bind (R.id.tv_register)
    TextView       tv_register;
    @Bind (R.id.tv_login_wb)
    TextView       tv_login_wb;
    /**
     * Trimmed phone and password from the latest tap on tv_login.
     */
    private String userNameStr;
    private String passwordStr;

    /**
     * Starts false, so the first tap on iv_pass_see switches the password to plain text.
     */
    private boolean is_pass_see = false;
    private String  htmlurl;
    private String  htmltitle;
    /**
     * Only the value "20" is acted on: it changes back handling, the extras passed to registration
     * and the page opened after a presenter success.
     */
    private String  type;
    /**
     * Assigned in the login-result callback right after otherLogin is started. It is read as the
     * tracking label in that request's onResultOk.
     */
    private String  platLoginName;
    /**
     * Set in initViewsAndEvents; the third-party cases in OnClick rely on it being set.
     */
    private ShareUtil shareUtil;

    @OnClick ({
            R.id.iv_back, R.id.iv_pass_see, R.id.tv_login, R.id.tv_register, R.id.tv_forget_password,
            R.id.tv_login_wb, R.id.tv_login_wx, R.id.tv_login_qq
    })
    public void OnClick(View v) {
        switch (v.getId()) {
        case R.id.tv_login_wb:
            // The outcome of a third-party authorization comes back through the IloginResult
            // registered in initViewsAndEvents, not here.
            shareUtil.thirdPartLogin(SHARE_MEDIA.SINA);
            break;
        case R.id.tv_login_wx:
            ToastUtils.showMessage(LoginByPhoneActivity.this, "正在进行微信授权...");
            shareUtil.thirdPartLogin(SHARE_MEDIA.WEIXIN);
            break;
        case R.id.tv_login_qq:
            shareUtil.thirdPartLogin(SHARE_MEDIA.QQ);
            break;
        case R.id.iv_back:
            // Hides the soft keyboard before closing the screen.
            Utils.hintKbTwo(this);
            // Mirrors onKeyDown, so the back button and the back key post the same event: 510 when
            // isFromYouzan is true, otherwise 500.
            if (type != null && type.equals("20")) {
                LogUtils.i("关闭后发通知");
                if (isFromYouzan) {
                    EventBus.getDefault().post(new EventCenter<>(510));

                } else {
                    EventBus.getDefault().post(new EventCenter<>(500));

                }
            }
            finish();
            break;
        case R.id.iv_pass_see:
            // Flip the flag first, because setPassOpen reads it to choose the new display.
            is_pass_see = !is_pass_see;
            setPassOpen();
            break;
        case R.id.tv_login:
            // Trimming means surrounding spaces do not count toward the length checks below.
            userNameStr = login_user_edit.getText().toString().trim();
            passwordStr = login_password_edit.getText().toString().trim();
            // Checks run in this order: phone length exactly 11, then non-empty password, then
            // password length from 6 to 16 inclusive. For example, a 5-character password is
            // rejected, 16 passes and 17 is rejected. The phone check counts characters only.
            if (!StringUtils.isEmpty(userNameStr) && userNameStr.length() == 11) {
                if (StringUtils.isEmpty(passwordStr)) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (passwordStr.length() < 6 || passwordStr.length() > 16) {
                    Toast.makeText(this, "密码为6-16位字母、数字和字符", Toast.LENGTH_LONG).show();
                } else {
                    // login repeats the 11-character phone check before sending the request.
                    login(userNameStr, passwordStr);
                }
            } else {
                Toast.makeText(this, "手机号码必须为11位数字", Toast.LENGTH_LONG).show();

            }
            break;
        case R.id.tv_register:
            // Registration opens LoginJzyActivity. The html extras and type are forwarded only
            // when type is "20", so that flow can carry them on.
            Intent intent3 = new Intent(LoginByPhoneActivity.this, LoginJzyActivity.class);
            if (type != null && type.equals("20")) {
                intent3.putExtra("htmlurl", htmlurl);
                intent3.putExtra("htmltitle", htmltitle);
                intent3.putExtra("type", "20");
            }
            startActivity(intent3);
            break;
        case R.id.tv_forget_password:
            Intent intent = new Intent(this, FindPasswordJzyActivity.class);
            startActivity(intent);
            break;
        }
    }

    /**
     * Reached because isBindEventBus returns true. Code 160 closes the screen, and every other
     * code is ignored.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        int code = eventCenter.getEventCode();
        switch (code) {
        case 160:
            finish();
            break;
        }
    }

    /**
     * No custom transition, which is why getOverridePendingTransitionType can return null.
     */
    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionType() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency(){
        return false;
    }


    /**
     * This layout must contain every id that the ViewBinder requires, or binding fails.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login_by_phone;
    }

    /**
     * Defaults to false when the extra is absent. It chooses between events 510 and 500, and when
     * true it stops onSuccess from opening MusicHtmlActivity.
     */
    private boolean isFromYouzan;
    @Override
    protected void initViewsAndEvents() {
        htmlurl = getIntent().getStringExtra("htmlurl");
        htmltitle = getIntent().getStringExtra("htmltitle");
        type = getIntent().getStringExtra("type");
        isFromYouzan = getIntent().getBooleanExtra("isFromYouzan",false);
        // The presenter gets this activity as its HomeView, so its results arrive in onSuccess and
        // onError below.
        userInfoPresenter = new UserInfoPresenterImpl(this);
        userInfoPresenter.attach(this);
        shareUtil = ShareUtil.getInstance(this);
        shareUtil.setCurResult(new ShareUtil.IloginResult() {
            @Override
            public void onResult(boolean bSuc, SHARE_MEDIA platform, String openId, String nickName, String icon) {
                // A failed authorization (bSuc false) does nothing here: no request is sent and no
                // message is shown.
                if (bSuc) {
                    // This local variable shadows the field type. It maps QQ to 1, WEIXIN to 2 and
                    // SINA to 3, and leaves any other platform at 0. The value is sent to
                    // otherLogin, which saves it as openIdtype.
                    int type = 0;
                    if (platform == SHARE_MEDIA.QQ) {
                        type = 1;

                    } else if (platform == SHARE_MEDIA.WEIXIN) {
                        type = 2;
                    } else if (platform == SHARE_MEDIA.SINA) {
                        type = 3;
                    }

                    // The progress dialog is dismissed in each of otherLogin's four callbacks.
                    showProgressDialogOrder("第三方账号登录中...");
                    otherLogin(openId, icon, nickName, type);

                    if (platform == SHARE_MEDIA.QQ) {
                        platLoginName = "QQ登录";
                    } else if (platform == SHARE_MEDIA.WEIXIN) {
                        platLoginName = "微信登录";
                    } else if (platform == SHARE_MEDIA.SINA) {
                        platLoginName = "新浪微博登录";
                    }


                    LogUtils.i("第三方登录：platform = " + platform + ", openId = " + openId + " ,nickName = " + nickName + " ,icon = " + icon);
                }
            }
        });
    }

    UserInfoPresenterImpl userInfoPresenter;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * When is_pass_see is true, HideReturnsTransformationMethod shows the password as typed and
     * the icon becomes register_can_see. Otherwise PasswordTransformationMethod masks it again.
     */
    private void setPassOpen() {
        if (is_pass_see) {
            login_password_edit.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            iv_pass_see.setImageResource(R.mipmap.register_can_see);
        } else {
            login_password_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iv_pass_see.setImageResource(R.mipmap.register_see);
        }
    }


    private void login(final String phone, final String password) {
        if (!StringUtils.isEmpty(phone) && phone.length() == 11) {
            // Each of the four callbacks below dismisses this wait dialog.
            DialogUtils.showWaitDialog(this, "登录中...", -1L);
            new UserApi().login(this, phone, password, new CallBack<LoginBean>(this, true) {
                @Override
                public void onNull() {
                    super.onNull();
                    // An empty response clears the global login state, even if a user was logged
                    // in before.
                    Constants.userMode = null;
                    Constants.isLogin = false;
                    DialogUtils.dismissDialog();
                }

                @Override
                public void onResultError(LoginBean result) {
                    super.onResultError(result);
                    DialogUtils.dismissDialog();
                    Toast.makeText(LoginByPhoneActivity.this, result.getDes(), Toast
                            .LENGTH_LONG).show();
                }

                @Override
                public void onNetError() {
                    super.onNetError();
                    DialogUtils.dismissDialog();
                    Toast.makeText(LoginByPhoneActivity.this, "登录失败，请重试...", Toast
                            .LENGTH_LONG).show();
                }

                @Override
                public void onResultOk(LoginBean result) {
                    super.onResultOk(result);
                    DialogUtils.dismissDialog();
                    UploadUserAction.appTracker(LoginByPhoneActivity.this, "脂舍家账户登录", "我的", "-", "-", "-", "登录");
                    // If the list is null or empty, nothing below runs: the dialog is already gone
                    // and the tracking event already sent, but login state is unchanged.
                    List<UserMode> list = result.getCon();
                    if (list != null && list.size() > 0) {
                        // Only the first UserMode is used; any further entries are ignored.
                        Constants.userMode = list.get(0);
                        Constants.isLogin = true;
                        // modelType is overwritten only when it already holds a value.
                        if (Constants.modelType != null) {
                            Constants.modelType = Constants.userMode.getTackModel();
                        }
                        YToast.shortToast(LoginByPhoneActivity.this, "登录成功");


                        // Saves the phone and password under the keys loginphone and
                        // loginpassword.
                        SharePreferenceDataUtil.setSharedStringData(LoginByPhoneActivity.this, "loginphone", phone);
                        SharePreferenceDataUtil.setSharedStringData(LoginByPhoneActivity.this, "loginpassword", password);
                        // A sex of "0" maps to 0 and any other value to 1. The presenter's answer
                        // comes back in onSuccess, which closes the screen.
                        userInfoPresenter.initialLoginYouzan(Constants.userMode.getId(), Constants.userMode.getPhone(), Constants.userMode.getNickName(), Constants.userMode.getSex().equals("0") ? 0 : 1, "", Constants.userMode.getIcon());
                        // MainActivitys.instance is null when no main screen exists, and the
                        // refresh is then skipped.
                        if (MainActivitys.instance != null) {
                            MainActivitys.instance.login();
                        }
                        EventBus.getDefault().post(new EventCenter<>(410));
                        // setLabel reads Constants.userMode, so it must run after the assignment
                        // above.
                        setLabel();
                        getUserInfo(UserInfo.getUser().getId());
                        // Push order: initialize the service, register the intent service, then
                        // bind the current user id as the alias.
                        PushManager.getInstance().initialize(LoginByPhoneActivity.this, PushService.class);
                        PushManager.getInstance().registerPushIntentService(LoginByPhoneActivity.this, PushIntentService.class);
                        PushManager.getInstance().bindAlias(LoginByPhoneActivity.this, UserInfo.getUser().getId());
                    }
                }
            });
        } else {
            Toast.makeText(this, "手机号码必须为11位数字", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Follows the same success steps as login. It saves openId and openIdtype in place of phone
     * and password, and it may open BindActivity.
     */
    private void otherLogin(final String openid, final String photo, final String nickName, final int type) {
        new UserApi().otherLogin(this, openid, photo, nickName, type,new CallBack<LoginBean>(this, true) {
            @Override
            public void onNull() {
                super.onNull();
                Constants.userMode = null;
                Constants.isLogin = false;
                // Only onNull and onResultOk also dismiss the DialogUtils wait dialog; the two
                // error callbacks close just the progress dialog.
                dismissProgressDialogOrder();
                DialogUtils.dismissDialog();
            }

            @Override
            public void onResultError(LoginBean result) {
                super.onResultError(result);
                dismissProgressDialogOrder();
                Toast.makeText(LoginByPhoneActivity.this, result.getDes(), Toast
                        .LENGTH_LONG).show();
            }

            @Override
            public void onNetError() {
                super.onNetError();
                dismissProgressDialogOrder();
                Toast.makeText(LoginByPhoneActivity.this, "登录失败，请重试...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultOk(LoginBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
                dismissProgressDialogOrder();
                List<UserMode> list = result.getCon();
                if (list != null && list.size() > 0) {
                    Constants.userMode = list.get(0);
                    Constants.isLogin = true;
                    if (Constants.modelType != null) {
                        Constants.modelType = Constants.userMode.getTackModel();
                    }
                    YToast.shortToast(LoginByPhoneActivity.this, "登录成功");
                    UploadUserAction.appTracker(LoginByPhoneActivity.this, platLoginName, "我的", "-", "-", "-", "登录");
                    SharePreferenceDataUtil.setSharedStringData(LoginByPhoneActivity.this, "openId", openid);
                    SharePreferenceDataUtil.setSharedIntData(LoginByPhoneActivity.this, "openIdtype", type);
                    userInfoPresenter.initialLoginYouzan(Constants.userMode.getId(), Constants.userMode.getPhone(), Constants.userMode.getNickName(), Constants.userMode.getSex().equals("0") ? 0 : 1, "", Constants.userMode.getIcon());

                    //弹出绑定手机的提示
                    boolean bHaveShowBind = SharePreferenceDataUtil.getSharedBooleanData(LoginByPhoneActivity.this, openid + "bHaveShowBind");
                    // The flag key is openid plus "bHaveShowBind" and is set to true right after
                    // the prompt opens. A given openId is therefore prompted at most once, and
                    // only when bShowBindActivity allows it.
                    if (bShowBindActivity() && !bHaveShowBind) {
                        Intent intent = new Intent(LoginByPhoneActivity.this, BindActivity.class);
                        // Asks BindActivity to offer a skip option.
                        intent.putExtra("showskip", true);
                        startActivity(intent);

                        SharePreferenceDataUtil.setSharedBooleanData(LoginByPhoneActivity.this, openid +
                                "bHaveShowBind", true);
                    }

                    if (MainActivitys.instance != null) {
                        MainActivitys.instance.login();
                    }
                    EventBus.getDefault().post(new EventCenter<>(410));
                    setLabel();
                    getUserInfo(UserInfo.getUser().getId());
                    PushManager.getInstance().initialize(LoginByPhoneActivity.this, PushService.class);
                    PushManager.getInstance().registerPushIntentService(LoginByPhoneActivity.this, PushIntentService.class);
                    PushManager.getInstance().bindAlias(LoginByPhoneActivity.this, UserInfo.getUser().getId());
                }
            }
        });
    }

    /**
     * Uploads the locally saved label list for the current user. An empty list sends nothing, and
     * the server's reply is not used.
     */
    public void setLabel() {
        String labellist = SharePreferenceDataUtil.getSharedStringData(LoginByPhoneActivity.this, "labellist");
        if (!labellist.isEmpty()) {
            new UserApi().addTagToUser(this, labellist, Constants.userMode.getId(), new CallBack<BaseBean>(this) {
                @Override
                public void onResultOk(BaseBean result) {
                    super.onResultOk(result);
                }
            });
        }
    }

    /**
     * 是否显示绑定账号页面
     */
    public boolean bShowBindActivity() {
        // Result by case: not logged in or no userMode gives false; user type 0 gives false;
        // otherwise a null bind list gives true. A list with any entry of type 0 gives false, and
        // any other list, including an empty one, gives true. For example, types [1, 2] give true
        // and [1, 0] give false.
        boolean isShowBind = false;
        if (Constants.isLogin && Constants.userMode != null) {
            if (Constants.userMode.getType() == 0) {

            } else {
                //查询绑定的账号
                if (Constants.userMode.getBindList() != null) {
                    for (int i = 0; i < Constants.userMode.getBindList().size(); i++) {
                        if (Constants.userMode.getBindList().get(i).getType() == 0) {
                            return false;
                        }
                    }
                    return true;
                }else{
                    isShowBind = true;
                }
            }
        }
        return isShowBind;
    }

    private void getUserInfo(String userId) {
        // Stores the result in Constants.userBean and then requests the level icon.
        // PensonInfoEvent goes on the org.greenrobot bus, not the de.greenrobot bus that carries
        // EventCenter, so its subscribers must register there.
        new UserApi().getUserInfo(this, userId, new CallBack<UserBean>(this, true) {
            @Override
            public void onResultOk(UserBean result) {
                super.onResultOk(result);
                if (result != null) {
                    Constants.userBean = result;
                    PensonInfoEvent event = new PensonInfoEvent();
                    org.greenrobot.eventbus.EventBus.getDefault().post(event);
                    if (result.getCon() != null && result.getCon().getNimInfo() != null) {
                    }
                    getIntegralGrade();
                }

            }

        });
    }

    /**
     * 获取积分等级
     */
    private void getIntegralGrade() {
        new UserApi().getIntegralGrade(this, new CallBack<UserLevelBean>(this) {
            @Override
            public void onResultOk(UserLevelBean result) {
                super.onResultOk(result);
                // The icon is derived from UserInfo.getScore and the level table returned by the
                // server.
                Constants.levelIcon = UserInfo.getUserLevelIcon(UserInfo.getScore(), result);
            }
        });
    }

    private void imLogin(final String account, final String token) {
        // Each outcome closes the screen. Only onSuccess also saves the account and token to
        // DemoCache and Preferences.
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
     * Marks the shared RedPointEvent as logged in, then starts three requests that fill in its
     * counts.
     */
    private void postEvent() {

        RedPointEvent.getInstance().setLogin(true);
        getFavorAlbumList();
        getEventNum();
        getNewMsgNum();
    }

    // 获取通知的消息数量
    private void getNewMsgNum() {
        // Counts are assigned by entry type: 0 notices, 1 comments, 2 private messages, and other
        // types are skipped. The total comes from getEntity. onNull still posts the unchanged
        // instance so subscribers refresh.
        new MyMessageApi().getNewMsgNum(this, -1, Constants.userMode.getId(), UserInfo.getAnchorId(), new CallBack<NewMsgBean>(this) {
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
                org.greenrobot.eventbus.EventBus.getDefault().post(RedPointEvent.getInstance());
            }

            @Override
            public void onNull() {
                super.onNull();
                org.greenrobot.eventbus.EventBus.getDefault().post(RedPointEvent.getInstance());
            }
        });

    }

    // 获取活动数量
    private void getEventNum() {
        // The unread count is the server count minus the count saved under "event_number" plus the
        // user id. For example, 5 on the server and 3 saved gives 2. If the server count is not
        // larger, eventNum is left as it was, and nothing is posted or saved here.
        new MyActivityApi().getMyActivityList(this, 0, UserInfo.getUser().getId(), 0, new CallBack<MyActivityListBean>(this) {
            @Override
            public void onResultOk(MyActivityListBean result) {
                super.onResultOk(result);
                int newEventCount = result.getCount();
                RedPointEvent event = RedPointEvent.getInstance();
                int oldEventCount = SharePreferenceDataUtil.getSharedIntData(LoginByPhoneActivity.this, "event_number" + UserInfo.getUser().getId());
                if (newEventCount > oldEventCount) {
                    int eventNo = newEventCount - oldEventCount;
                    event.setEventNum(eventNo);

                }
            }
        });
    }

    // 获取喜欢的专辑数量
    private void getFavorAlbumList() {
        // The favourite total is posted only when the result is non-null.
        new FavouriteApi().getFavouriteAlbumList(this, Constants.userMode.getId(), new CallBack<FavouriteAlbumListBean>(this) {

            @Override
            public void onResultOk(FavouriteAlbumListBean result) {
                if (result != null) {
                    RedPointEvent.getInstance().setFavouriteNum(result.getTotal());
                    org.greenrobot.eventbus.EventBus.getDefault().post(RedPointEvent.getInstance());
                }

            }


        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to ShareUtil so a third-party authorization can finish and reach the
        // IloginResult callback.
        ShareUtil.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onError() {
        // A presenter failure closes the screen without showing a message.
        finish();
    }

    @Override
    public void onSuccess(int status, Object data) {
        // For status 480, the data is cast to HttpResult<YouzanBean> and its content is posted as
        // event 490. MusicHtmlActivity opens only when type is "20" and isFromYouzan is false.
        // Every status ends with finish.
        if (status == 480) {
            HttpResult<YouzanBean> result = (HttpResult<YouzanBean>) data;
            EventBus.getDefault().post(new EventCenter<>(490, result.getCon()));
            if (type != null && type.equals("20") && !isFromYouzan) {
                Intent intent = new Intent(this, MusicHtmlActivity.class);
                intent.putExtra("htmlurl", htmlurl);
                intent.putExtra("htmltitle", htmltitle);
                intent.putExtra("type", "20");
                startActivity(intent);
            }
            finish();
        }else{
            finish();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Posts the same 500 or 510 event as the iv_back case, but only on the key-down of the
        // back key. super then handles the key as usual.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            if (type != null && type.equals("20")) {
                LogUtils.i("关闭后发通知");
                if (isFromYouzan) {
                    EventBus.getDefault().post(new EventCenter<>(510));
                }else{
                    EventBus.getDefault().post(new EventCenter<>(500));
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

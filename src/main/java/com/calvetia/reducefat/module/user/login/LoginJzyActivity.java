/*
 * Runs a screen where a user signs up with phone, SMS code, password and nickname, or signs in
 * through QQ, WeChat or Sina Weibo. A tap on a bound view lands in OnClick, which checks the
 * inputs and starts a chain of server calls: getting a code goes through checkRegisterStatus and
 * sendSMS behind a wait dialog, and signing up goes through checkSMS and then goToRegister.
 * Third-party sign-in runs through ShareUtil, whose answer, forwarded by onActivityResult, reaches
 * the callback set in initViewsAndEvents and then otherLogin. Both paths keep the signed-in user
 * in the shared Constants fields, post event 160 and call MainActivitys.instance.login(). After
 * registration the presenter reports to onSuccess or onError, which close the screen and may open
 * MusicHtmlActivity with the extras this screen was started with.
 */
package com.calvetia.reducefat.module.user.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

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
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.User.activity.MyActivityApi;
import com.calvetia.reducefat.Api.User.activity.MyActivityListBean;
import com.calvetia.reducefat.Api.User.bean.LoginBean;
import com.calvetia.reducefat.Api.User.bean.RegisterStatusBean;
import com.calvetia.reducefat.Api.User.message.MyMessageApi;
import com.calvetia.reducefat.Api.User.message.NewMsgBean;
import com.calvetia.reducefat.Api.favourite.FavouriteAlbumListBean;
import com.calvetia.reducefat.Api.favourite.FavouriteApi;
import com.calvetia.reducefat.Api.sms.SMSApi;
import com.calvetia.reducefat.Api.sms.SMSType;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.service.PushIntentService;
import com.calvetia.reducefat.components.service.PushService;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.module.homepage.MainActivitys;
import com.calvetia.reducefat.module.mine.RedPointEvent;
import com.calvetia.reducefat.module.nim.cache.DemoCache;
import com.calvetia.reducefat.module.nim.preference.Preferences;
import com.calvetia.reducefat.util.DialogUtils;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;
import com.calvetia.reducefat.util.ShareUtil;
import com.calvetia.reducefat.view.DialogShow;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 登录以及注册
 */
public class LoginJzyActivity extends BaseActivity implements HomeView {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.login_user_edit)
    EditText login_user_edit;//手机号
    @Bind(R.id.login_sms_edit)
    EditText login_sms_edit;//验证码
    @Bind(R.id.login_password_edit)
    EditText login_password_edit;//密码
    @Bind(R.id.login_userName_edit)
    EditText login_userName_edit;//昵称
    @Bind(R.id.tv_get_sms)
    TextView tv_get_sms;//获取验证码

    /**
     * htmlurl, htmltitle and type come from the starting intent in initViewsAndEvents and are only
     * read in onSuccess, where type "20" decides whether MusicHtmlActivity is opened with the
     * first two.
     */
    private String htmlurl;
    private String htmltitle;
    private String type;
    /**
     * Created and attached in initViewsAndEvents; goToRegister asks it for initialLoginYouzan and
     * it answers through the HomeView methods onSuccess and onError.
     */
    UserInfoPresenterImpl userInfoPresenter;
    /**
     * Starts false so the password begins masked; each tap on iv_pass_see flips it and setPassOpen
     * applies the new state.
     */
    private boolean is_pass_see=false;
    /**
     * Counts down one minute in one-second ticks after a code is requested, keeping tv_get_sms
     * unclickable meanwhile.
     */
    private CountDownTimer cdTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // The field can be null when a tick arrives after the bindings were cleared, so the
            // timer must not assume the view is still there.
            if(tv_get_sms != null) {
                // Adding 500 before dividing rounds to the nearest second instead of down: a tick
                // with 59,996 ms left gives 60,496 / 1000 = 60, and one with 1,400 ms left gives
                // 1.
                tv_get_sms.setText(getString(R.string.remaining, (millisUntilFinished + 500) / 1000));
                tv_get_sms.setClickable(false);
            }
        }

        @Override
        public void onFinish() {
            if(tv_get_sms != null) {
                // Restores the request label and makes the view clickable again so a new code can
                // be asked for.
                tv_get_sms.setText(R.string.get_phoneSMS);
                tv_get_sms.setClickable(true);
            }
        }
    };
    /**
     * Filled in the register branch of OnClick from the trimmed phone and password fields.
     */
    private String userNameStr,passwordStr;
    @Bind(R.id.iv_pass_see)
    ImageView iv_pass_see;//密码明文显示
    @Bind(R.id.tv_register)
    TextView tv_register;//快速注册
    @Bind(R.id.tv_login_wb)
    TextView tv_login_wb;
    @Bind(R.id.tv_login_wx)
    TextView tv_login_wx;
    @Bind(R.id.tv_login_qq)
    TextView tv_login_qq;//登录微博微信qq
    @Bind(R.id.tv_agreement)
    TextView tv_agreement;//注册协议
    private ShareUtil shareUtil;
    /**
     * Set by the login callback according to the platform and read in otherLogin's success handler
     * as the tracking label; for a platform other than the three it keeps its previous value, null
     * at first.
     */
    private String platLoginName;//平台登录名称

    @OnClick({R.id.iv_back, R.id.tv_get_sms, R.id.iv_pass_see,R.id.tv_register,R.id.tv_login_wb,R.id.tv_login_wx,
            R.id.tv_login_qq,R.id.tv_agreement})
    public void OnClick(View v){
        // All eight bound clickable views share this handler; the id of the clicked view picks the
        // branch.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_sms:
                //获取验证码
                if(login_user_edit.getText() == null){
                    DialogShow.showMessage(this,"请输入手机号！");
                    return;
                }
                String phoneNumber = login_user_edit.getText().toString();
                if(StringUtils.isEmpty(phoneNumber)){
                    DialogShow.showMessage(this,"请输入正确手机号！");
                    return;
                }
                if(!StringUtils.isEmpty(phoneNumber)&&phoneNumber.length() == 11){
                    // The countdown starts before the server says whether the number may register,
                    // so the button stays locked for the full minute even when checkRegisterStatus
                    // ends in an error toast.
                    cdTimer.start();
                    checkRegisterStatus(SMSType.REGISTER,phoneNumber);
                }else{
                    Toast.makeText(this,"手机号码必须为11位数字",Toast.LENGTH_LONG).show();
                    return;
                }
                break;
            case R.id.iv_pass_see:
                //密码明文显示
                is_pass_see = is_pass_see ?  false :  true;
                setPassOpen();
                break;
            case R.id.tv_register:
                //快速注册
                userNameStr = login_user_edit.getText().toString().trim();
                passwordStr = login_password_edit.getText().toString().trim();
                String checkNum = login_sms_edit.getText().toString();
                if(StringUtils.isEmpty(userNameStr)||userNameStr.length() != 11){
                    Toast.makeText(this,"手机号码必须为11位数字",Toast.LENGTH_LONG).show();
                    return;
                }else if(login_sms_edit.getText() == null || StringUtils.isEmpty(checkNum)){
                    Toast.makeText(this,"请输入验证码!",Toast.LENGTH_LONG).show();
                    return;
                }else if(StringUtils.isEmpty(passwordStr)){
                    Toast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }else if(passwordStr.length()<6 || passwordStr.length() > 16){
                    Toast.makeText(this,"密码为6-16位字母、数字和字符",Toast.LENGTH_LONG).show();
                    return;
                }else{
                    if (TextUtils.isEmpty(login_userName_edit.getText().toString().trim())){
                        YToast.shortToast(this,"昵称不能为空");
                        return;
                    }else {
                        // Only a code the server accepts leads on, through checkSMS's success
                        // handler, to goToRegister, which reads the fields again instead of using
                        // userNameStr and passwordStr.
                        checkSMS(SMSType.REGISTER,login_user_edit.getText().toString(),checkNum);
                    }

                }

                break;
            case R.id.tv_login_wb:
                // ShareUtil starts the platform's authorization; its answer arrives in the
                // IloginResult set in initViewsAndEvents, with onActivityResult passing the
                // returned intent along.
                shareUtil.thirdPartLogin(SHARE_MEDIA.SINA);
                break;
            case R.id.tv_login_wx:
                ToastUtils.showMessage(this,"正在进行微信授权...");
                shareUtil.thirdPartLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_login_qq:
                shareUtil.thirdPartLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_agreement:
                readyGo(RegisterAgreementActivity.class);
                break;

        }
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        int code = eventCenter.getEventCode();
        switch (code){
            case 160:
                finish();
            break;
        }
    }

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
    protected int getContentViewLayoutID() {
        return R.layout.activity_login_jzy;
    }

    @Override
    protected void initViewsAndEvents() {
        // Any of the three extras may be absent, leaving its field null; onSuccess checks type for
        // null before comparing it.
        htmlurl = getIntent().getStringExtra("htmlurl");
        htmltitle = getIntent().getStringExtra("htmltitle");
        type = getIntent().getStringExtra("type");
        userInfoPresenter = new UserInfoPresenterImpl(this);
        userInfoPresenter.attach(this);
        shareUtil = ShareUtil.getInstance(this);
        // The callback is kept by ShareUtil and runs for each authorization attempt; an
        // unsuccessful one (bSuc false) is dropped without a message.
        shareUtil.setCurResult(new ShareUtil.IloginResult() {
            @Override
            public void onResult(boolean bSuc, SHARE_MEDIA platform, String openId, String nickName, String iconUrl) {
                if (bSuc) {
                    // This local type shadows the field type that holds the intent extra.
                    // Platforms map to the codes documented on otherLogin: QQ 1, WEIXIN 2, SINA 3;
                    // any other platform would be sent as 0.
                    int type = 0;
                    if (platform == SHARE_MEDIA.QQ) {
                        type = 1;
                    } else if (platform == SHARE_MEDIA.WEIXIN) {
                        type = 2;
                    } else if (platform == SHARE_MEDIA.SINA) {
                        type = 3;
                    }
                    // platLoginName below is not used by this call itself; it is only read inside
                    // otherLogin's success handler.
                    otherLogin(openId,iconUrl,nickName,type);
                    if (platform == SHARE_MEDIA.QQ) {
                        platLoginName = "QQ登录";
                    } else if (platform == SHARE_MEDIA.WEIXIN) {
                        platLoginName = "微信登录";
                    } else if (platform == SHARE_MEDIA.SINA) {
                        platLoginName = "新浪微博登录";
                    }
                    LogUtils.i("第三方登录：platform = " + platform + ", openId = " + openId + " ,nickName = " + nickName + " ,icon = " + iconUrl);
                }
            }
        });
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * @param accountNumber 第三方平台返回的账号唯一标识码
     * @param userIcon  头像地址
     * @param nickName  昵称
     * @param type  1.qq 2.微信 3.新浪微博
     */
    private void otherLogin(final String accountNumber, String userIcon, String nickName, final int type) {
        new UserApi().otherLogin(this, accountNumber, userIcon, nickName, type, new CallBack<LoginBean>(LoginJzyActivity.this, true) {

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
                Toast.makeText(LoginJzyActivity.this, result.getDes(), Toast.LENGTH_LONG).show();
            }


            @Override
            public void onNetError() {
                super.onNetError();
                Toast.makeText(LoginJzyActivity.this, "登录失败，请重试...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultOk(LoginBean result) {
                super.onResultOk(result);
                // The dialog is closed first, so an empty user list returns without signing in and
                // without any message.
                DialogUtils.dismissDialog();
                List<UserMode> list = result.getCon();
                if (list == null || list.size() <= 0) {
                    return;
                } else {
                    // Only the first user in the reply is used.
                    Constants.userMode = list.get(0);
                    Constants.isLogin = true;
                    if(Constants.modelType != null) {
                        Constants.modelType = Constants.userMode.getTackModel();
                    }
                    YToast.shortToast(LoginJzyActivity.this, "登录成功");
                    UploadUserAction.appTracker(LoginJzyActivity.this, platLoginName, "我的", "-", "-", "-", "登录");
                    // The openId and its platform code are kept in preferences under "openId" and
                    // "openIdtype".
                    SharePreferenceDataUtil.setSharedStringData(LoginJzyActivity.this, "openId", accountNumber);
                    SharePreferenceDataUtil.setSharedIntData(LoginJzyActivity.this, "openIdtype", type);
                    // finish only schedules closing the screen; everything below still runs in
                    // this call.
                    finish();
                    // The flag key joins the account with a suffix, e.g. account "abc" gives
                    // "abcbHaveShowBind", so BindActivity is offered once per third-party account
                    // and the flag is set right after starting it.
                    boolean bHaveShowBind = SharePreferenceDataUtil.getSharedBooleanData(LoginJzyActivity.this, accountNumber + "bHaveShowBind");

                    if (bShowBindActivity() && !bHaveShowBind) {
                        Intent intent = new Intent(LoginJzyActivity.this, BindActivity.class);
                        intent.putExtra("showskip", true);
                        startActivity(intent);
                        SharePreferenceDataUtil.setSharedBooleanData(LoginJzyActivity.this, accountNumber + "bHaveShowBind", true);
                    }
                    EventBus.getDefault().post(new EventCenter<>(160));
                    if (MainActivitys.instance != null) {
                        MainActivitys.instance.login();
                    }
                    setLabel();
                    // The same user id is fetched for details here and bound as the push alias
                    // three lines down.
                    getUserInfo(UserInfo.getUser().getId());
                    // The push service is started and the intent service registered before the
                    // alias is bound.
                    PushManager.getInstance().initialize(LoginJzyActivity.this, PushService.class);
                    PushManager.getInstance().registerPushIntentService(LoginJzyActivity.this, PushIntentService.class);
                    PushManager.getInstance().bindAlias(LoginJzyActivity.this, UserInfo.getUser().getId());

                }
            }
        });
    }

    /**
     * 获取用户详细信息
     */
    private void getUserInfo(String userId)
    {
        new UserApi().getUserInfo(this, userId,new CallBack<UserBean>(this,true){
            @Override
            public void onResultOk(UserBean result) {
                super.onResultOk(result);
                // A null result leaves the previous Constants.userBean in place.
                if(result!=null)
                {
                    Constants.userBean = result;

                }
            }

        });
    }


    /**
     * 获取等级信息
     */
    private void getIntegralGrade(){
        new UserApi().getIntegralGrade(this,new CallBack<UserLevelBean>(this) {
            @Override
            public void onResultOk(UserLevelBean result) {
                super.onResultOk(result);
                Constants.levelIcon = UserInfo.getUserLevelIcon(UserInfo.getScore(), result);
            }
        });
    }

    /**
     * 选择标签
     */
    public void setLabel(){
        // The "labellist" value saved in preferences is sent for the current user only when it is
        // non-empty; the reply is not used.
        String labellist = SharePreferenceDataUtil.getSharedStringData(this, "labellist");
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
     * Returns true only for a signed-in user whose type is non-zero and who has no bind entry of
     * type 0; a null or empty bind list counts as having none. For example bind entries of types
     * [2, 0] give false and [2] gives true.
     */
    public boolean bShowBindActivity(){
        if(!Constants.isLogin||Constants.userMode==null||Constants.userMode.getType()==0){
            return false;
        }
        else{
            if(Constants.userMode.getBindList()!=null){
                for(int i=0;i<Constants.userMode.getBindList().size();i++){
                    if(Constants.userMode.getBindList().get(i).getType()==0){
                        return false;
                    }
                }
                return true;
            }
            else{
                return true;
            }
        }
    }

    /**
     * 登录后获取一系列信息
     */
    private void postEvent() {
        RedPointEvent.getInstance().setLogin(true);
        getFavorAlbumList();
        getEventNum();
        getNewMsgNum();
    }

    /**
     * 设置密码是否可见
     */
    private void setPassOpen(){
        // HideReturnsTransformationMethod shows the characters as typed,
        // PasswordTransformationMethod masks them; the icon follows the same state.
        if(is_pass_see){
            login_password_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iv_pass_see.setImageResource(R.mipmap.register_can_see);
        }else{
            login_password_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iv_pass_see.setImageResource(R.mipmap.register_see);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from reaching the view after the screen is gone; the
        // field is then nulled, so the timer cannot be restarted on this instance.
        if (cdTimer != null) {
            cdTimer.cancel();
        }
        cdTimer = null;
    }

    /**
     * 获取新消息的数量
     */
    private void getNewMsgNum() {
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

    private void getEventNum() {
        new MyActivityApi().getMyActivityList(this, 0, UserInfo.getUser().getId(), 0, new CallBack<MyActivityListBean>(this) {
            @Override
            public void onResultOk(MyActivityListBean result) {
                super.onResultOk(result);
                int newEventCount = result.getCount();
                RedPointEvent event = RedPointEvent.getInstance();
                int oldEventCount = SharePreferenceDataUtil.getSharedIntData(LoginJzyActivity.this, "event_number" + UserInfo.getUser().getId());
                if (newEventCount > oldEventCount) {
                    int eventNo = newEventCount - oldEventCount;
                    event.setEventNum(eventNo);
                }
            }
        });
    }

    /**
     * 得到收藏的专辑列表
     */
    private void getFavorAlbumList() {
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

    /**
     * 登录IM
     */
    private void imLogin(final String account, final String token){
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
     * 检查用户此条短信业务相关的注册状态
     * @param businessType 业务类型 1001：用户注册
     * @param mobilNumber 电话号码
     */
    private void checkRegisterStatus(final String businessType, final String mobilNumber) {
        // The wait dialog opened here stays up through sendSMS and is closed by whichever of the
        // two calls ends the chain.
        DialogUtils.showWaitDialog(this,"发送中");
        new UserApi().getRegisterStatus(this, mobilNumber, new CallBack<RegisterStatusBean>(this) {
            @Override
            public void onNull() {
                // An empty reply is handled like a free number and the code is still sent.
                super.onNull();
                sendSMS(businessType,mobilNumber);
            }

            @Override
            public void onResultOk(RegisterStatusBean result) {
                super.onResultOk(result);
                // 1 means the number may receive a code; any other value closes the dialog and
                // shows the server's description instead.
                if(1 == result.getObject()){
                    sendSMS(businessType,mobilNumber);
                }else{
                    DialogUtils.dismissDialog();
                    YToast.shortToast(LoginJzyActivity.this, result.getDes());
                }
            }

            @Override
            public void onNetError() {
                super.onNetError();
                DialogUtils.dismissDialog();
                Toast.makeText(LoginJzyActivity.this, "验证码获取失败，请重试...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultError(RegisterStatusBean result) {
                super.onResultError(result);
                DialogUtils.dismissDialog();
                Toast.makeText(LoginJzyActivity.this, result.getDes(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * 发送短信
     */
    private void sendSMS(String businessType, String mobilNumber) {
        // Every outcome closes the dialog that checkRegisterStatus opened; only failures also show
        // a message.
        new SMSApi().sendSMS(this, businessType, mobilNumber, new CallBack<BaseBean>(this) {
            @Override
            public void onNetError() {
                super.onNetError();
                DialogUtils.dismissDialog();
                Toast.makeText(LoginJzyActivity.this, "验证码获取失败，请重试...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                DialogUtils.dismissDialog();
                Toast.makeText(LoginJzyActivity.this, result.getDes(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNull() {
                super.onNull();
                DialogUtils.dismissDialog();
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
            }
        });
    }


    /**
     * 验证短信验证码
     */
    private void checkSMS(String businessType, String mobilNumber, String randomCode) {
        // No dialog is shown for this check; only onResultOk moves on, to goToRegister.
        new SMSApi().checkSMS(this, businessType, mobilNumber, randomCode, new CallBack<BaseBean>(this) {
            @Override
            public void onNetError() {
                super.onNetError();
                Toast.makeText(LoginJzyActivity.this, "验证码验证失败，请重试...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                Toast.makeText(LoginJzyActivity.this, result.getDes(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                goToRegister();
            }
        });
    }

    /**
     * Every registration sends sex "0"; nothing in this class changes it.
     */
    String sex = "0";
    public void goToRegister(){
        // The trimmed phone is passed twice, as the account and as the last argument; password and
        // nickname are read again from the fields rather than from the values checked in OnClick.
        new UserApi().register(this,login_user_edit.getText().toString().trim(),login_password_edit.getText().toString().trim()
                ,login_userName_edit.getText().toString().trim(), sex, login_user_edit.getText().toString().trim(),new CallBack<LoginBean>(this) {
            @Override
            public void onResultOk(LoginBean result) {
                super.onResultOk(result);
                // Only a non-null list is used, and its first entry becomes the signed-in user.
                if (result.getCon() != null) {
                    Constants.userMode = result.getCon().get(0);
                    Constants.isLogin = true;
                    // Phone and password are saved in preferences under "loginphone" and
                    // "loginpassword".
                    SharePreferenceDataUtil.setSharedStringData(LoginJzyActivity.this, "loginphone", Constants.userMode.getPhone());
                    SharePreferenceDataUtil.setSharedStringData(LoginJzyActivity.this, "loginpassword", login_password_edit.getText().toString().trim());
                    EventBus.getDefault().post(new EventCenter<String>(160));
                    if (MainActivitys.instance != null) {
                        MainActivitys.instance.login();
                    }

                    getUserInfo(UserInfo.getUser().getId());

                    // After event 160, event 410 is posted and the presenter is asked for
                    // initialLoginYouzan; its answer arrives in onSuccess or onError, which close
                    // this screen.
                    EventBus.getDefault().post(new EventCenter<String>(410));
                    // Sex is passed as 0 for "0" and as 1 for any other value; the fifth argument
                    // is an empty string.
                    userInfoPresenter.initialLoginYouzan(Constants.userMode.getId(), Constants.userMode.getPhone(), Constants.userMode.getNickName(), Constants.userMode.getSex().equals("0")?0:1, "", Constants.userMode.getIcon());
                    LogUtils.i("注册成功");
                }
            }

            @Override
            public void onResultError(LoginBean result) {
                super.onResultError(result);
                YToast.shortToast(LoginJzyActivity.this, result.getDes());
                LogUtils.i("请求失败");
            }

            @Override
            public void onNetError() {
                super.onNetError();
                YToast.shortToast(LoginJzyActivity.this, "注册失败，请重试!");
                LogUtils.i("注册失败");
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each result to ShareUtil so that a third-party authorization finishing in
        // another screen reaches the callback set in initViewsAndEvents.
        ShareUtil.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onError() {
        // Any presenter failure closes the screen without a message.
        finish();
    }

    @Override
    public void onSuccess(int resultBack, Object o) {
        // A resultBack of 480 means o is an HttpResult<YouzanBean>, whose content is posted as
        // event 490. Only when the intent type was "20" is MusicHtmlActivity opened with the saved
        // url and title; every branch ends in finish.
        if (resultBack == 480) {
            HttpResult<YouzanBean> httpResult = (HttpResult<YouzanBean>) o;
            EventBus.getDefault().post(new EventCenter<YouzanBean>(490, httpResult.getCon()));
            if (type != null && type.equals("20")) {
                Intent intent = new Intent(LoginJzyActivity.this, MusicHtmlActivity.class);
                intent.putExtra("htmlurl", htmlurl);
                intent.putExtra("htmltitle", htmltitle);
                intent.putExtra("type", "20");
                startActivity(intent);
                finish();
            }else {
                finish();
            }
        } else {
            finish();
        }
    }
}

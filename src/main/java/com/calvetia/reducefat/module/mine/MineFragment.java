/*
 * Drives the personal "我的" screen: it shows the user's name, avatar, follow and favourite counts,
 * sign-in button and badge dots, and sends each tap to its screen or to phone login. Login is
 * judged each time from UserInfo.getUser() together with Constants.isLogin, and setView repaints
 * from them on each resume. Badge states arrive as RedPointEvent objects over the default
 * EventBus, which this fragment joins in onCreateView and leaves in onDestroyView. Opening a
 * badged entry posts a RedPointEvent with that count set to zero. Signing in goes through
 * AccountApi and updates both the cached user and the button.
 */
package com.calvetia.reducefat.module.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YLog;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserBean;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.User.account.AccountApi;
import com.calvetia.reducefat.Api.User.account.SignBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.module.anchor.MyFollowAnchorActivity;
import com.calvetia.reducefat.module.anchor.info.AnchorInfoDetailActivity;
import com.calvetia.reducefat.module.homepage.choiceness.SignDialog;
import com.calvetia.reducefat.module.mine.anchorwelfare.AnchorWelfareActivity;
import com.calvetia.reducefat.module.mine.coupon.MyCouponListActivity;
import com.calvetia.reducefat.module.mine.favorite.FavoriteMainActivity;
import com.calvetia.reducefat.module.mine.mydownload.MyDownloadActivity;
import com.calvetia.reducefat.module.mine.myevent.MyEventActivity;
import com.calvetia.reducefat.module.mine.mymessage.MyMessageActivity;
import com.calvetia.reducefat.module.mine.mymsg.MyMsgActivity;
import com.calvetia.reducefat.module.mine.record.RecordListActivity;
import com.calvetia.reducefat.module.mine.setting.AppSetActivity;
import com.calvetia.reducefat.module.mine.setting.about.FeedBackActivity;
import com.calvetia.reducefat.module.mine.shoppingCar.ShoppingCarMainActivity;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.module.wallet.WalletMainActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends AppFragment implements View.OnClickListener {
    /**
     * Set in onAttach and used for intents, resources, image loading and network callbacks.
     */
    private Context context;

    private ImageView ivUserHead,//用户头像
            iv_favourite_red,//用户收藏红点
            iv_redpoint;//用户消息红点;

    private TextView tvMyEventNum,//我的活动红点
            tv_my_flow,
            tv_favor_num,//我的收藏
            tvNoLogin,
            tvUserName,
            tvSign;
    /**
     * Name and avatar block, shown only when setView finds a logged-in user.
     */
    private RelativeLayout rlUserInfo;
    /**
     * Private-zone entry, shown only for a logged-in user whose role is 1; its click handler
     * relies on that.
     */
    private RelativeLayout rlMyPrivate;
    /**
     * Host badge image, shown under the same role 1 rule as rlMyPrivate.
     */
    private ImageView ivHostImg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each created view registers once and onDestroyView unregisters, since EventBus throws if
        // the same subscriber registers twice.
        EventBus.getDefault().register(this);
        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against container.
        View view = inflater.inflate(R.layout.fragment_mine, null);
        initView(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Looks up the views the other methods update and makes this fragment the click listener of
     * every tappable entry, so onClick can dispatch on the view id.
     */
    private void initView(View view) {
        rlUserInfo = (RelativeLayout) view.findViewById(R.id.rl_user_info);
        ivUserHead = (ImageView) view.findViewById(R.id.iv_user_head);
        ivUserHead.setOnClickListener(this);
        ivHostImg = (ImageView) view.findViewById(R.id.iv_host_img);
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        tvUserName.setOnClickListener(this);
        tv_my_flow = (TextView) view.findViewById(R.id.tv_my_flow);
        tvSign = (TextView) view.findViewById(R.id.tv_sign);
        tvSign.setOnClickListener(this);
        view.findViewById(R.id.iv_my_msg).setOnClickListener(this);
        view.findViewById(R.id.rl_my_account).setOnClickListener(this);
        view.findViewById(R.id.rl_anchor_welfare).setOnClickListener(this);
        TextView tvMyScoreName = (TextView) view.findViewById(R.id.tv_my_score_name);
        rlMyPrivate = (RelativeLayout) view.findViewById(R.id.rl_my_private);
        rlMyPrivate.setOnClickListener(this);
        iv_redpoint = (ImageView) view.findViewById(R.id.iv_redpoint);

        //个人资料
        view.findViewById(R.id.ll_edit).setOnClickListener(this);
        //我的活动
        view.findViewById(R.id.rl_my_event).setOnClickListener(this);
        tvMyEventNum = (TextView) view.findViewById(R.id.tv_my_event_num);
        //我的优惠券
        view.findViewById(R.id.rl_my_coupon).setOnClickListener(this);
        tvNoLogin = (TextView) view.findViewById(R.id.tv_no_login);
        tvNoLogin.setOnClickListener(this);
        view.findViewById(R.id.ll_my_flow).setOnClickListener(this);
        view.findViewById(R.id.rl_my_download).setOnClickListener(this);
        //我的收藏
        view.findViewById(R.id.ll_my_favourite).setOnClickListener(this);
        tv_favor_num = (TextView) view.findViewById(R.id.tv_favor_num);
        iv_favourite_red = (ImageView) view.findViewById(R.id.iv_favourite_red);
        view.findViewById(R.id.rl_history).setOnClickListener(this);
        //意见反馈
        view.findViewById(R.id.rl_feedback).setOnClickListener(this);
        view.findViewById(R.id.shoppingcar_layout).setOnClickListener(this);
        view.findViewById(R.id.iv_setting).setOnClickListener(this);

        // When already logged in, feeds the current RedPointEvent straight into onEvent with its
        // login flag set, so the badges show its counts before any new post arrives.
        if (UserInfo.getUser() != null && Constants.isLogin) {
            RedPointEvent event = RedPointEvent.getInstance();
            event.setLogin(true);
            onEvent(event);
        }
    }

    /**
     * Most branches first log the tap with UploadUserAction.appTracker under source "我的" and "-"
     * for the ids. Entries that need an account check Constants.isLogin and UserInfo.getUser()
     * together and open the login screen when either fails.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Tapping the name falls through to the profile branch, with no tracking and no login
            // check.
            case R.id.tv_user_name:
            case R.id.ll_edit://个人资料
                intent = new Intent(context, MyMsgActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_flow:
                UploadUserAction.appTracker(this,//工具类
                        "我关注的主播",//行为名称
                        "我的",//来源
                        "-",//行为id
                        "-",//专辑id
                        "-",//内容id
                        "-");//位置
                // Both must hold: isLogin alone, or a user object alone, sends the tap to login.
                if (Constants.isLogin && UserInfo.getUser() != null) {
                    startActivity(new Intent(context, MyFollowAnchorActivity.class));
                } else {
                    loginInfo();
                }
                break;
            case R.id.ll_my_favourite://我的收藏
                UploadUserAction.appTracker(this,//工具类
                        "我的收藏",//行为名称
                        "我的",//来源
                        "-",//行为id
                        "-",//专辑id
                        "-",//内容id
                        "-");//位置
                // Also counts the tap as a Umeng analytics event.
                MobclickAgent.onEvent(context, "user_action_favAlbum");
                if (Constants.isLogin && UserInfo.getUser() != null) {
                    // Hides the dot at once, then posts the event with the favourite count zeroed
                    // so every subscriber, this fragment included, drops that badge.
                    iv_favourite_red.setVisibility(View.GONE);
                    RedPointEvent event = RedPointEvent.getInstance();
                    event.setFavouriteNum(0);
                    EventBus.getDefault().post(event);
                    startActivity(new Intent(context, FavoriteMainActivity.class));
                } else {
                    loginInfo();
                }
                break;
            case R.id.rl_my_account://我的积分
                UploadUserAction.appTracker(this,//工具类
                        "我的积分",//行为名称
                        "我的",//来源
                        "-",//行为id
                        "-",//专辑id
                        "-",//内容id
                        "-");//位置
                if (Constants.isLogin && UserInfo.getUser() != null) {
                    startActivity(WalletMainActivity.class);
                } else {
                    loginInfo();
                }
                break;
            case R.id.rl_my_private://专区入口
                UploadUserAction.appTracker(this,//工具类
                        "我的专区",//行为名称
                        "我的",//来源
                        "-",//行为id
                        "-",//专辑id
                        "-",//内容id
                        "-");//位置
                // No login check here: the row is visible only when setView saw a logged-in user
                // with role 1, and a hidden view gets no clicks.
                Intent pIntent = new Intent(context, AnchorInfoDetailActivity.class);
                pIntent.putExtra("title", "title");
                pIntent.putExtra("anchorId", UserInfo.getUser().getAnchorpersonId());
                startActivity(pIntent);
                break;
            case R.id.rl_anchor_welfare: //主播福利
                UploadUserAction.appTracker(this,//工具类
                        "主播福利",//行为名称
                        "我的",//来源
                        "-",//行为id
                        "-",//专辑id
                        "-",//内容id
                        "-");//位置
                if (Constants.isLogin && UserInfo.getUser() != null) {
                    startActivity(AnchorWelfareActivity.class);
                } else {
                    loginInfo();
                }
                break;
            case R.id.shoppingcar_layout://购物车
                // The cart is gated on login but, unlike its neighbours, not tracked.
                if (Constants.isLogin && UserInfo.getUser() != null) {
                    startActivity(new Intent(context, ShoppingCarMainActivity.class));
                } else {
                    loginInfo();
                }
                break;
            case R.id.rl_my_download://下载
                UploadUserAction.appTracker(this,//工具类
                        "我的下载",//行为名称
                        "我的",//来源
                        "-",//行为id
                        "-",//专辑id
                        "-",//内容id
                        "-");//位置
                // Downloads and history open without a login check.
                startActivity(new Intent(context, MyDownloadActivity.class));
                break;
            case R.id.rl_history://历史
                UploadUserAction.appTracker(this,//工具类
                        "收听历史",//行为名称
                        "我的",//来源
                        "-",//行为id
                        "-",//专辑id
                        "-",//内容id
                        "-");//位置
                startActivity(new Intent(context, RecordListActivity.class));
                break;
            case R.id.rl_my_event://我的活动
                UploadUserAction.appTracker(this,//工具类
                        "我的活动",//行为名称
                        "我的",//来源
                        "-",//行为id
                        "-",//专辑id
                        "-",//内容id
                        "-");//位置
                MobclickAgent.onEvent(context, "user_action_activity");
                if (Constants.isLogin && UserInfo.getUser() != null) {
                    // Same pattern as favourites: hide the event count now, then post a zero event
                    // count.
                    tvMyEventNum.setVisibility(View.GONE);
                    RedPointEvent event = RedPointEvent.getInstance();
                    event.setEventNum(0);
                    EventBus.getDefault().post(event);
                    startActivity(new Intent(context, MyEventActivity.class));
                } else {
                    loginInfo();
                }
                break;
            case R.id.rl_my_coupon://优惠券
                UploadUserAction.appTracker(this,//工具类
                        "我的优惠券",//行为名称
                        "我的",//来源
                        "-",//行为id
                        "-",//专辑id
                        "-",//内容id
                        "-");//位置
                if (Constants.isLogin && UserInfo.getUser() != null) {
                    startActivity(new Intent(context, MyCouponListActivity.class));
                } else {
                    loginInfo();
                }
                break;
            case R.id.rl_feedback://反馈
                UploadUserAction.appTracker(this,//工具类
                        "意见反馈",//行为名称
                        "我的",//来源
                        "-",//行为id
                        "-",//专辑id
                        "-",//内容id
                        "-");//位置
                // Feedback and settings need no login.
                intent = new Intent(context, FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_my_msg://消息
                UploadUserAction.appTracker(this,//工具类
                        "我的消息",//行为名称
                        "我的",//来源
                        "-",//行为id
                        "-",//专辑id
                        "-",//内容id
                        "-");//位置
                MobclickAgent.onEvent(context, "user_action_message");
                // Messages open without a login check; the dot is cleared and a zero message count
                // posted as for favourites.
                iv_redpoint.setVisibility(View.GONE);
                RedPointEvent eventMsg = RedPointEvent.getInstance();
                eventMsg.setMsgNum(0);
                EventBus.getDefault().post(eventMsg);
                startActivity(new Intent(context, MyMessageActivity.class));
                break;
            case R.id.iv_setting://设置
                UploadUserAction.appTracker(this,//工具类
                        "设置",//行为名称
                        "我的",//来源
                        "-",//行为id
                        "-",//专辑id
                        "-",//内容id
                        "-");//位置
                startActivity(new Intent(context, AppSetActivity.class));
                break;
            case R.id.iv_user_head://头像
                // Here tracking and the analytics event happen only for a logged-in user.
                if (Constants.isLogin && UserInfo.getUser() != null) {
                    UploadUserAction.appTracker(this,//工具类
                            "头像",//行为名称
                            "我的",//来源
                            "-",//行为id
                            "-",//专辑id
                            "-",//内容id
                            "-");//位置
                    MobclickAgent.onEvent(context, "user_action_editInfo");
                    intent = new Intent(context, MyMsgActivity.class);
                    startActivity(intent);
                } else {
                    loginInfo();
                }
                break;
            case R.id.tv_no_login://登录
                UploadUserAction.appTracker(this,//工具类
                        "登录",//行为名称
                        "我的",//来源
                        "-",//行为id
                        "-",//专辑id
                        "-",//内容id
                        "-");//位置
                loginInfo();
                break;
            case R.id.tv_sign://签到
                // gotoSign reads UserInfo.getUser(), so it needs a logged-in user.
                gotoSign();
                break;
            default:
                break;
        }
    }

    /**
     * Only a signed result changes the button, to the grey "已签到" style; a false flag leaves it as
     * is. On the next resume setView repaints the button from the user's isSign value.
     */
    @Subscribe
    public void onEvent(SignEvent event) {
        if (event.isbSign()) {
            tvSign.setText("已签到");
            tvSign.setTextColor(getResources().getColor(R.color.font_gray));
            tvSign.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvSign.setBackgroundResource(R.drawable.sign_gray_round_corner);
        }
    }


    /**
     * A logged-in event maps counts to badges. Any message or favourite count above zero shows
     * that dot, and the event count goes through setMessageNum, so 5 shows "5" and 150 shows an
     * empty badge. A logged-out event hides all three, whatever its counts.
     */
    @Subscribe
    public void onEvent(RedPointEvent event) {
        YLog.i("MineFragment : " + event.toString());
        if (event.isLogin()) {
            if (event.getMsgNum() > 0) {
                iv_redpoint.setVisibility(View.VISIBLE);
            } else {
                iv_redpoint.setVisibility(View.GONE);
            }
            if (event.getFavouriteNum() > 0) {
                iv_favourite_red.setVisibility(View.VISIBLE);
            } else {
                iv_favourite_red.setVisibility(View.GONE);
            }
            setMessageNum(tvMyEventNum, event.getEventNum());
        } else {
            iv_redpoint.setVisibility(View.GONE);
            iv_favourite_red.setVisibility(View.GONE);
            tvMyEventNum.setVisibility(View.GONE);
        }
    }


    /**
     * Repaints on every resume, so changes made on other screens, such as logging in, show when
     * the user comes back.
     */
    @Override
    public void onResume() {
        setView();
        super.onResume();
    }

    /**
     * Fills the header from the cached user, or resets it to the logged-out look.
     */
    private void setView() {
        if (UserInfo.getUser() != null && Constants.isLogin) {
            tvNoLogin.setVisibility(View.GONE);
            rlUserInfo.setVisibility(View.VISIBLE);
            if (UserInfo.getUser().getRole() == 1) {
                ivHostImg.setVisibility(View.VISIBLE);
                rlMyPrivate.setVisibility(View.VISIBLE);
            } else {
                ivHostImg.setVisibility(View.GONE);
                rlMyPrivate.setVisibility(View.GONE);
            }
            tvUserName.setText(UserInfo.getUser().getNickName());
            // Follow and favourite counts come from Constants.userBean; if any link of that chain
            // is null they keep their previous text.
            if (Constants.userBean != null
                    && Constants.userBean.getCon() != null
                    && Constants.userBean.getCon().getUserExtendInfo() != null) {
                //已关注
                tv_my_flow.setText(String.valueOf(Constants.userBean.getCon().getUserExtendInfo().getFollowNum()));
                //我的收藏
                tv_favor_num.setText(String.valueOf(Constants.userBean.getCon().getUserExtendInfo().getCollectNum()));
            }
            // Loads the avatar cropped to a circle, showing default_no until it arrives.
            YPic.with(context).into(ivUserHead).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.default_no).load(UserInfo.getUser().getIcon());
            // isSign 2 hides the button, 0 shows "签到" with the mine_ic_money icon and 1 shows
            // "已签到" without it. Any other value leaves the button visible with its previous text
            // and style.
            int signStatus = UserInfo.getUser().getIsSign();
            if (signStatus == 2) {
                tvSign.setVisibility(View.GONE);
            } else {
                tvSign.setVisibility(View.VISIBLE);
                if (signStatus == 0) {
                    tvSign.setText("签到");
                    tvSign.setTextColor(context.getResources().getColor(R.color.white));
                    tvSign.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mine_ic_money, 0, 0, 0);
                    tvSign.setBackgroundResource(R.drawable.shape_corner_round_white_empty);
                } else if (signStatus == 1) {
                    tvSign.setText("已签到");
                    tvSign.setTextColor(context.getResources().getColor(R.color.white));
                    tvSign.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvSign.setBackgroundResource(R.drawable.shape_corner_round_white_empty);
                }
            }
        } else {
            // Logged out: hides the private zone and user block, shows the login prompt and resets
            // the avatar and both counts.
            rlMyPrivate.setVisibility(View.GONE);
            tvNoLogin.setVisibility(View.VISIBLE);
            rlUserInfo.setVisibility(View.GONE);
            ivUserHead.setImageResource(R.drawable.default_no);
            tv_my_flow.setText("0");
            tv_favor_num.setText("0");
        }
    }

    /**
     * Fetches the user by id, caches a non-null result in Constants.userBean and repaints only if
     * context is still set; an onNull reply repaints from whatever is cached.
     */
    private void refreshUserInfo() {
        new UserApi().getUserInfo(context, UserInfo.getUser().getId(), new CallBack<UserBean>(context, true) {
            @Override
            public void onResultOk(UserBean bean) {
                super.onResultOk(bean);
                if (bean != null)
                    Constants.userBean = bean;
                if (MineFragment.this.context != null)
                    setView();
            }

            @Override
            public void onNull() {
                setView();
            }
        });
    }


    //登陆
    private void loginInfo() {
        // Every login-gated entry lands here when its check fails; the result shows when onResume
        // calls setView on return.
        Intent intent = new Intent(context, LoginByPhoneActivity.class);
        startActivity(intent);
    }

    /**
     * 1 to 99 shows the number on new_text_bg, for example 5 shows "5". Above 99, for example 150,
     * it shows an empty badge on new_text_bgs. Zero or below sets "0" and hides the badge.
     */
    private void setMessageNum(TextView tvNum, int num) {
        if (num > 0 && num <= 99) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText("" + num);
            tvNum.setBackgroundResource(R.drawable.new_text_bg);
        } else if (num > 99) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText("");
            tvNum.setBackgroundResource(R.drawable.new_text_bgs);
        } else {
            tvNum.setVisibility(View.GONE);
            tvNum.setText("0");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 签到
     */
    private void gotoSign() {
        // Passes the user id with "0" as third argument. On success SignDialog shows the returned
        // points and alias with "签到成功" and 2000 as its last argument, then the button is marked
        // signed. On error the response's des is toasted, and an rt of 2 also marks the button
        // signed.
        new AccountApi().integralChange(context, String.valueOf(UserInfo.getUser().getId()), "", "0", "", "", new CallBack<SignBean>(context) {
            @Override
            public void onResultOk(SignBean signBean) {
                super.onResultOk(signBean);
                SignDialog signDialog = new SignDialog();
                signDialog.showDialog(MineFragment.this.context, signBean.getIntegral(), signBean.getIntegralAlias(), "签到成功", 2000);
                setSignStatus();
            }

            @Override
            public void onResultError(SignBean signBean) {
                super.onResultError(signBean);
                YToast.shortToast(MineFragment.this.context, signBean.getDes());
                if (signBean.getRt() == 2) {
                    setSignStatus();
                }
            }
        });
    }

    /**
     * Sets isSign to 1 on the cached user, so the next setView keeps showing "已签到", and restyles
     * the button now in the same white style setView uses for 1.
     */
    private void setSignStatus() {
        UserInfo.getUser().setIsSign(1);
        tvSign.setText("已签到");
        tvSign.setTextColor(context.getResources().getColor(R.color.white));
        tvSign.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvSign.setBackgroundResource(R.drawable.shape_corner_round_white_empty);
    }
}

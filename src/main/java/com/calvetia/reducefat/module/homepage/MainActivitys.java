/*
 * Runs the app's main screen: a bottom bar of four tabs whose pages come from a system menu cached
 * in SPUtils under "SystemMenu", or from a built-in default, shown in a NoScrollViewPager.
 * LoadFram binds the views; 150 ms later InitViewPager fills fragmentss and records radioIndex,
 * mineIndex and qaIndex. Tab highlighting, red point placement, the EventBus handlers and the page
 * swaps all read those indexes. Each page change runs setTab. When logged in, setTab starts the
 * count requests, and their result comes back as a RedPointEvent that shows or hides the dot on
 * the "mine" tab. handlePush routes push intents from launch and from onNewIntent, and the back
 * key always opens an exit dialog.
 */
package com.calvetia.reducefat.module.homepage;

import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.ActivityStackManager;
import com.hzlh.sdk.util.DateUtil;
import com.hzlh.sdk.util.SPUtils;
import com.hzlh.sdk.util.YLog;
import com.module.wyhpart.base.SimpleBackWYHPage;
import com.module.wyhpart.base.UIWYHHelper;
import com.module.wyhpart.fragment.DiscoverFragment;
import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.brinonor.library.utils.LogUtils;
import com.calvetia.reducefat.Api.User.activity.MyActivityApi;
import com.calvetia.reducefat.Api.User.activity.MyActivityListBean;
import com.calvetia.reducefat.Api.User.message.MyMessageApi;
import com.calvetia.reducefat.Api.User.message.NewMsgBean;
import com.calvetia.reducefat.Api.favourite.FavouriteAlbumListBean;
import com.calvetia.reducefat.Api.favourite.FavouriteApi;
import com.calvetia.reducefat.Api.init.InitApi;
import com.calvetia.reducefat.Api.init.SystemMenuBean;
import com.calvetia.reducefat.Api.radio.RadioApi;
import com.calvetia.reducefat.Api.service.ServiceApi;
import com.calvetia.reducefat.Api.service.UpdateBean;
import com.calvetia.reducefat.Api.song.SongApi;
import com.calvetia.reducefat.Api.song.SongInfoBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.components.download.DownloadService;
import com.calvetia.reducefat.components.download.DownloadUtil;
import com.calvetia.reducefat.components.search.SearchActivity;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.components.useraction.UserBehaviourHttp;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.components.webinfo.YouzanFragment;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.events.DingEvent;
import com.calvetia.reducefat.module.homepage.choiceness.ChoicenessFragment;
import com.calvetia.reducefat.module.live.LiveInteractiveFragment;
import com.calvetia.reducefat.module.live.chatroom.LiveChatRoomActivity;
import com.calvetia.reducefat.module.mine.MineLoginFragment;
import com.calvetia.reducefat.module.mine.MineOutLoginFragment;
import com.calvetia.reducefat.module.mine.RedPointEvent;
import com.calvetia.reducefat.module.mine.mydownload.MyDownloadActivity;
import com.calvetia.reducefat.module.mine.record.RecordListActivity;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.play.PlaySongActivity;
import com.calvetia.reducefat.module.play.PlayerUtil;
import com.calvetia.reducefat.module.qa.expert.QAExpertMainActivity;
import com.calvetia.reducefat.module.qa.user.QAUserActivity;
import com.calvetia.reducefat.module.radio.RadioListFragment;
import com.calvetia.reducefat.module.radio.RadioStationFragment;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.module.video.VideoHomeFragment;
import com.calvetia.reducefat.module.video.VideoPlayActivity;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;
import com.calvetia.reducefat.util.TimerUtils;
import com.calvetia.reducefat.util.UpdateUtil;
import com.calvetia.reducefat.util.Util;
import com.calvetia.reducefat.view.DialogShow;
import com.calvetia.reducefat.view.NoScrollViewPager;
import com.calvetia.reducefat.view.PlayBtnView;
import com.youzan.sdk.YouzanSDK;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Main page hosting the bottom tabs.
 */
public class MainActivitys extends AppActivity implements View.OnClickListener {

    /**
     * Set in initView and cleared in onDestroy, so it is non-null only while an instance of this
     * screen is alive.
     */
    public static MainActivitys instance = null;
    private View ivRedPoint1;
    private View ivRedPoint2;
    private View ivRedPoint3;
    private View ivRedPoint4;
    /**
     * Remembers whether onEvent(RedPointEvent) last showed the dot, so getSystemMenu can put it
     * back over the right tab after a menu rebuild moves mineIndex.
     */
    private boolean bSHowRedPoint = false;
    private int selectedColor;
    private int unSelectedColor;
    private NoScrollViewPager viewPager;
    private TextView tab1, tab2, tab3, tab4;
    private View img_history, img_download, tv_service;
    private ImageView iv_publish;
    private View ll_top;
    private MyFragmentAdapter fragmentAdapter;
    /**
     * The same list object is handed to MyFragmentAdapter, so editing it and then calling
     * notifyDataSetChanged changes the pages. A menu entry whose type matches no branch in
     * InitViewPager adds no fragment, so later fragments shift down one position.
     */
    public List<Fragment> fragmentss = new ArrayList<Fragment>();
    SystemMenuBean menuBean;
    /**
     * A value of -1 means the current menu has no radio tab. InitViewPager resets it before each
     * rebuild.
     */
    public int radioIndex = -1;
    /**
     * Starts at 0 and is only overwritten when InitViewPager finds a "mine" entry; it is not reset
     * between rebuilds.
     */
    public int mineIndex = 0;

    /**
     * Position of the type 6 (DiscoverFragment) page, or -1 when there is none. setTab uses it to
     * show the service button instead of the history and download buttons.
     */
    public int qaIndex = -1;

    /**
     * initView must run first, because it binds the tab views and playBtnView that the later steps
     * and showButtomView use. The launch intent goes through the same handlePush as later intents.
     */
    @Override
    protected void LoadFram() {
        setContentView(R.layout.layout_activity_main);
        initView();
        UserBehaviourHttp.User_App("2", MainActivitys.this);
        // The "version" extra may be absent. sendVersionReq only uses it when the "versionFlag"
        // preference is set.
        sendVersionReq(getIntent().getStringExtra("version"));
        handlePush(getIntent());
        DownloadUtil.checkDownload(this);
        showButtomView();
    }

    /**
     * This block only does work after the app has been marked as in the background. It restores
     * the floating player windows, then reloads the menu if more than an hour has passed since the
     * last reload.
     */
    @Override
    protected void onResume() {
        if (Constants.isBackground) {
            // Show the floating player windows again
            if (XlPlayerService.livePlayProxy != null) {
                XlPlayerService.livePlayProxy.setVisibility(true);
            }
            if (XlPlayerService.vodPlayProxy != null) {
                XlPlayerService.vodPlayProxy.setVisibility(true);
            }
            long nowMilliseconds = System.currentTimeMillis();
            // 3600000 ms is 60 × 60 × 1000, one hour. Example: if curMilliseconds is 3,660,000 ms
            // old, the difference is larger than the limit, so the menu is fetched and the
            // timestamp reset, and the next reload needs another full hour.
            if (nowMilliseconds - Constants.curMilliseconds > 3600000) {
                // In background for more than an hour: reload the tab menu
                Constants.curMilliseconds = nowMilliseconds;
                YLog.i("\u540e\u53f0\u8fd0\u884c\u8d85\u8fc7\u4e861\u5c0f\u65f6...");
                getSystemMenu();
            }
            // Cleared here so a later onResume that did not go through the background skips this
            // block.
            Constants.isBackground = false;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so it does not outlive the destroyed activity.
        instance = null;
        YouzanSDK.userLogout(this);
    }

    /**
     * The ViewPager is built 150 ms later through a main-thread Handler, not here. Until then
     * fragmentAdapter is null and radioIndex is -1, so a DingEvent received in that gap is ignored
     * by its radioIndex check.
     */
    private void initView() {
        instance = this;
        selectedColor = getResources().getColor(R.color.text_color_green);
        unSelectedColor = getResources().getColor(R.color.font_brown);
        ivRedPoint1 = findViewById(R.id.iv_red_point1);
        ivRedPoint2 = findViewById(R.id.iv_red_point2);
        ivRedPoint3 = findViewById(R.id.iv_red_point3);
        ivRedPoint4 = findViewById(R.id.iv_red_point4);
        viewPager = (NoScrollViewPager) findViewById(R.id.vPager);
        InitTextView();
        iv_publish = (ImageView) findViewById(R.id.iv_publish);
        iv_publish.setOnClickListener(this);
        ll_top = findViewById(R.id.ll_top);
        ll_top.setOnClickListener(this);
        img_history = findViewById(R.id.img_history);
        img_history.setOnClickListener(this);
        img_download = findViewById(R.id.img_download);
        img_download.setOnClickListener(this);
        tv_service = findViewById(R.id.tv_service);
        tv_service.setOnClickListener(this);
        findViewById(R.id.ll_search).setOnClickListener(this);
        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);
        // Handler() binds to the looper of the calling thread, the UI thread here, so the Runnable
        // can touch views.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InitViewPager();
                if (Constants.userMode != null && Constants.isLogin) {
                    // Logged in: refresh the red point state
                    RedPointEvent event = RedPointEvent.getInstance();
                    event.setLogin(true);
                    // Calls the handler directly with the shared RedPointEvent singleton instead
                    // of posting through EventBus. The dot therefore reflects whatever counts the
                    // singleton holds at this moment.
                    onEvent(event);
                }
            }
        }, 150);

    }

    @Override
    public void onClick(View v) {
        // Tabs only move the pager. The highlight, the tracking upload and the top-bar visibility
        // are handled when MyOnPageChangeListener reacts to the page change.
        switch (v.getId()) {
            case R.id.ll_top:
            case R.id.ll_search:
                startActivity(SearchActivity.class);
                break;
            case R.id.img_download:
                startActivity(MyDownloadActivity.class);
                break;
            case R.id.img_history:
                startActivity(RecordListActivity.class);
                break;
            case R.id.tv_service:
                // Without a login, the login screen opens and neither Q&A screen is reached.
                // Experts get their own main screen, with their expert id as an extra.
                if (!UserInfo.isLogin()) {
                    startActivity(LoginByPhoneActivity.class);
                    break;
                }
                if (UserInfo.isExpert()) {
                    startActivity(new Intent(this, QAExpertMainActivity.class).putExtra("expertId", UserInfo.getExpertId()));
                } else {
                    startActivity(QAUserActivity.class);
                }
                break;
            case R.id.tab_1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.iv_publish:
                // Publishing needs both the login flag and a stored user object. If either is
                // missing, the login screen opens instead.
                if (Constants.isLogin && UserInfo.getUser() != null) {
                    UIWYHHelper.jumpBlankAcitivty(this, SimpleBackWYHPage.PUBLISH);
                } else {
                    Intent intent = new Intent(this, LoginByPhoneActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tab_3:
                viewPager.setCurrentItem(2);
                break;
            case R.id.tab_4:
                viewPager.setCurrentItem(3);
                break;
        }
    }

    @Subscribe
    public void onEvent(DingEvent event) {
        YLog.e("receive ding event");
        if (radioIndex >= 0) {
            getSupportFragmentManager().beginTransaction().remove(fragmentss.get(radioIndex)).commit();
            fragmentss.remove(radioIndex);
            if (event.isDing()) {
                fragmentss.add(radioIndex, RadioStationFragment.getInstance(true, event.getRadioStationId(), event.getRadioName(), event.getBroadcastId(), event.getPlayurl(), event.getPic(), event.getProgramId()));
            } else {
                fragmentss.add(radioIndex, RadioListFragment.getInstance());
            }
            // getItemPosition returns POSITION_NONE, so this recreates the pages and the new
            // fragment appears at the same position.
            fragmentAdapter.notifyDataSetChanged();
            // Must be stored before setCurrentItem, because the page change calls onPageSelected,
            // which skips its own radio swap while this flag is true.
            isFromChoicness = event.isFromChoicness();
            viewPager.setCurrentItem(radioIndex);
        }
    }

    /**
     * Binds the four bottom tab views.
     */
    private void InitTextView() {
        tab1 = (TextView) findViewById(R.id.tab_1);
        tab2 = (TextView) findViewById(R.id.tab_2);
        tab3 = (TextView) findViewById(R.id.tab_3);
        tab4 = (TextView) findViewById(R.id.tab_4);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
    }

    /**
     * Builds the ViewPager pages from the system menu.
     */
    private void InitViewPager() {
        // Defaults to the first page unless a menu entry has isHostpage equal to 1. If several
        // entries are marked, the last one wins.
        int homeIndex = 0;

        boolean isDing = false;
        // A user with a non-empty tackId, and a tackModel other than "3", opens on the radio tab
        // when the menu has one.
        if (Constants.userMode != null && !TextUtils.isEmpty(Constants.userMode.getTackId()) && !TextUtils.isEmpty(Constants.userMode.getTackModel()) && !Constants.userMode.getTackModel().equals("3")) {
            isDing = true;
        }

        menuBean = SPUtils.getInstance(this).getObj("SystemMenu", SystemMenuBean.class);
        // No cached menu yet: a built-in JSON default with four entries of types 1 to 4 is used
        // instead. It is only kept in memory, not written to SPUtils.
        if (menuBean == null) {
            // Default menu when none has been stored yet
            final String systemMenu = "{\"con\":[{\"appMenuName\":\"\u6211\u7684\",\"type\":1},{\"appMenuName\":\"\u63a8\u8350\",\"type\":2},{\"appMenuName\":\"\u7535\u53f0\",\"type\":3},{\"appMenuName\":\"\u5206\u7c7b\",\"type\":4}],\"rt\":0}";
            menuBean = new Gson().fromJson(systemMenu, SystemMenuBean.class);
        }
        // Clears the pages and indexes so they describe only this rebuild. mineIndex is not reset
        // here.
        fragmentss.clear();
        radioIndex = -1;
        qaIndex = -1;

        for (int i = 0; i < menuBean.getCon().size(); i++) {
            if (menuBean.getCon().get(i).getType() == SystemMenuType.MENU_MINE) {
                mineIndex = i;
                LogUtils.i(Constants.isLogin + "==" + (UserInfo.getUser() != null));
                // The "mine" page depends on the login state at build time. login() swaps it later
                // when that state changes.
                if (Constants.isLogin && UserInfo.getUser() != null) {
                    fragmentss.add(new MineLoginFragment());
                } else {
                    fragmentss.add(new MineOutLoginFragment());
                }
            } else if (menuBean.getCon().get(i).getType() == SystemMenuType.MENU_RECOMMEND) {
                fragmentss.add(new ChoicenessFragment());
            } else if (menuBean.getCon().get(i).getType() == SystemMenuType.MENU_RADIO) {
                radioIndex = i;
                fragmentss.add(RadioListFragment.getInstance());
            } else if (menuBean.getCon().get(i).getType() == 4) {
                fragmentss.add(new YouzanFragment());
            } else if (menuBean.getCon().get(i).getType() == SystemMenuType.MENU_VIDEO) {
                fragmentss.add(new VideoHomeFragment());
            } else if (menuBean.getCon().get(i).getType() == 6) {
                qaIndex = i;
                fragmentss.add(new DiscoverFragment());
            } else if (menuBean.getCon().get(i).getType() == SystemMenuType.MENU_LIVE) {
                fragmentss.add(new LiveInteractiveFragment());
            }

            if (menuBean.getCon().get(i).getIsHostpage() == 1) {
                homeIndex = i;
            }

        }

        // Entries 0 to 3 are read directly, so the menu must have at least four entries.
        // getSystemMenu only caches results that meet this.
        tab1.setText(menuBean.getCon().get(0).getAppMenuName());
        tab2.setText(menuBean.getCon().get(1).getAppMenuName());
        tab3.setText(menuBean.getCon().get(2).getAppMenuName());
        tab4.setText(menuBean.getCon().get(3).getAppMenuName());
        // A new adapter on every rebuild, wrapping the same fragmentss list.
        fragmentAdapter = new MyFragmentAdapter(fragmentss);
        viewPager.setAdapter(fragmentAdapter);
        // With a limit of 4 pages on each side, all pages of the four-tab bar stay alive once
        // created.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        int curIndex = homeIndex;
        // The ding preference overrides the home page only when a radio tab exists.
        if (isDing && radioIndex != -1) {
            curIndex = radioIndex;
        }
        viewPager.setCurrentItem(curIndex);
        // bFromUser is false so the opening selection is not reported as a user click.
        setTab(curIndex, false);
    }

    /**
     * Highlights the selected tab.
     *
     * @param index selected tab position
     */
    private void setTab(final int index, boolean bFromUser) {
        // Only user-driven selections from onPageSelected upload a tracker entry, named after the
        // selected menu item.
        if (bFromUser) {
            UploadUserAction.appTracker(this, menuBean.getCon().get(index).getAppMenuName(), "\u5bfc\u822a", "-", "-", "-", "\u70b9\u51fb");
        }

        // All four labels are reset before the selected one is colored, so only one tab is
        // highlighted. An index outside 0 to 3 leaves all four unselected.
        tab1.setTextColor(unSelectedColor);
        tab2.setTextColor(unSelectedColor);
        tab3.setTextColor(unSelectedColor);
        tab4.setTextColor(unSelectedColor);
        switch (index) {
            case 0:
                tab1.setTextColor(selectedColor);
                setTabIconSelected(tab1, 0);
                break;
            case 1:
                tab2.setTextColor(selectedColor);
                setTabIconSelected(tab2, 1);
                break;
            case 2:
                tab3.setTextColor(selectedColor);
                setTabIconSelected(tab3, 2);
                break;
            case 3:
                tab4.setTextColor(selectedColor);
                setTabIconSelected(tab4, 3);
                break;
            default:
                break;
        }
        // Each tab change while logged in re-requests the favourite, activity and message counts.
        if (Constants.isLogin && Constants.userMode != null) {
            postEvent();
        }

        // The top bar is hidden on the "mine" tab and on position 2, whatever type position 2 has.
        // Example: with the default menu and mineIndex 0, positions 0 and 2 hide it. On the
        // qaIndex tab, the service button replaces history and download.
        if (mineIndex == index || index == 2) {
            ll_top.setVisibility(View.GONE);
        } else {
            ll_top.setVisibility(View.VISIBLE);
            if (qaIndex == index) {
                img_history.setVisibility(View.INVISIBLE);
                img_download.setVisibility(View.INVISIBLE);
                tv_service.setVisibility(View.VISIBLE);
            } else {
                img_history.setVisibility(View.VISIBLE);
                img_download.setVisibility(View.VISIBLE);
                tv_service.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the unselected icon that matches the menu type at that position. A type with no case
     * keeps the tab's current drawable.
     */
    private void setTabNormal(TextView tab, int position) {
        int type = menuBean.getCon().get(position).getType();
        switch (type) {
            case SystemMenuType.MENU_MINE:
                tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_myself_normal, 0, 0);
                break;
            case SystemMenuType.MENU_RECOMMEND:
                tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_zsj_normal, 0, 0);
                break;
            case SystemMenuType.MENU_RADIO:
                tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_radio, 0, 0);
                break;
            case 4:
                tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_supermarket_normal, 0, 0);
                break;
            case SystemMenuType.MENU_VIDEO:
                tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_video, 0, 0);
                break;
            case 6:
                tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_discover_normal, 0, 0);
                break;
            case SystemMenuType.MENU_LIVE:
                tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_live_interact, 0, 0);
                break;
        }
    }

    /**
     * Puts all four tabs back to their normal icons first, then gives only the given tab its
     * selected icon. The selected icon is chosen by the menu type at position.
     */
    private void setTabIconSelected(TextView tab, int position) {
        int type = menuBean.getCon().get(position).getType();
        setTabNormal(tab1, 0);
        setTabNormal(tab2, 1);
        setTabNormal(tab3, 2);
        setTabNormal(tab4, 3);
        switch (type) {
            case SystemMenuType.MENU_MINE:
                tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_myself_check, 0, 0);
                break;
            case SystemMenuType.MENU_RECOMMEND:
                tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_zsj_check, 0, 0);
                break;
            case SystemMenuType.MENU_RADIO:
                tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_radio_selected, 0, 0);
                break;
            case 4:
                tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_supermarket_check, 0, 0);
                break;
            case SystemMenuType.MENU_VIDEO:
                tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_video_selected, 0, 0);
                break;
            case 6:
                tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_discover_check, 0, 0);
                break;
            case SystemMenuType.MENU_LIVE:
                tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_live_interact_selected, 0, 0);
                break;
        }
    }

    /**
     * Page change listener that keeps the tab highlight in sync.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int index) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            // Sets a global flag that a tab was chosen, then keeps the radio page in step with the
            // user's stored radio settings.
            Constants.clickTab = true;
            // Only the radio tab is affected, and not when a DingEvent from the recommend page has
            // just placed its own fragment there.
            if (index == radioIndex && !isFromChoicness) {
                // Here only null is checked, so an empty tackId or tackModel still takes the
                // station branch, unlike the TextUtils.isEmpty check in InitViewPager.
                if (Constants.userMode != null && Constants.userMode.getTackId() != null && Constants.userMode.getTackModel() != null && !Constants.userMode.getTackModel().equals("3")) {
                    if (fragmentss.get(radioIndex).getClass().getSimpleName().equals("RadioStationFragment")) {
                        // Already a station page: notifying still recreates it, because the
                        // adapter returns POSITION_NONE.
                        fragmentAdapter.notifyDataSetChanged();
                    } else {
                        fragmentss.remove(radioIndex);
                        String anchorId = Constants.userMode.getTackRadio();
                        String radioId = Constants.userMode.getTackId();
                        String radioName = Constants.userMode.getTackName();
                        String playUrl = Constants.userMode.getTackAddress();
                        String pic = Constants.userMode.getTackLogo();
                        // The station is built from the values saved on userMode, with "-1" as the
                        // program id.
                        fragmentss.add(radioIndex, RadioStationFragment.getInstance(true, anchorId, radioName, radioId, playUrl, pic, "-1"));
                        fragmentAdapter.notifyDataSetChanged();
                    }
                } else {
                    // No saved station settings: a station page left at this index goes back to
                    // the radio list. A list page is left alone.
                    if (fragmentss.get(radioIndex).getClass().getSimpleName().equals("RadioStationFragment")) {
                        fragmentss.remove(radioIndex);
                        fragmentss.add(radioIndex, RadioListFragment.getInstance());
                        fragmentAdapter.notifyDataSetChanged();
                    }
                }
            }
            setTab(index, true);
        }

    }

    /**
     * Pages are taken straight from the shared fragmentss list. POSITION_NONE makes every
     * notifyDataSetChanged destroy and rebuild all pages, which is how replacing an entry in the
     * list shows up on screen.
     */
    private class MyFragmentAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragmentList;

        public MyFragmentAdapter(List<Fragment> fragmentList) {
            super(getSupportFragmentManager());
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Overridden without calling super, so saved page state handed to the adapter is not
         * restored.
         */
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Push intents delivered to the running instance go through the same routing as the launch
        // intent.
        handlePush(intent);
    }

    /**
     * Routes by the "type" extra. Empty or "0" does nothing, and unknown types are ignored. "1",
     * "2" and "20" open a web page; "5" opens the video player. Each route returns early when its
     * URL extra is null or empty.
     */
    private void handlePush(Intent intent) {
        String type = intent.getStringExtra("type");
        if (TextUtils.isEmpty(type))
            return;
        if (type.equals("0")) {
            return;
        } else if (type.equals("1")) {
            String url = intent.getStringExtra("htmlurl");
            if (url == null || TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent2 = new Intent(MainActivitys.this, MusicHtmlActivity.class);
            String title = intent.getStringExtra("htmltitle");
            intent2.putExtra("htmlurl", url);
            intent2.putExtra("htmltitle", title);
            // Type "1" passes the URL unchanged and forwards its own type "4" to the web screen.
            intent2.putExtra("type", "4");
            startActivity(intent2);
        } else if (type.equals("2")) {
            String url = intent.getStringExtra("htmlurl");
            if (url == null || TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent2 = new Intent(MainActivitys.this, MusicHtmlActivity.class);
            // Relative paths are prefixed with BaseAddr. Example: htmlurl "page/a.html" becomes
            // BaseAddr + "page/a.html". The check looks for "http" anywhere in the string, not
            // only at the start.
            if (!url.contains("http")) {
                url = HttpClentLinkNet.BaseAddr + url;
            }
            String title = intent.getStringExtra("htmltitle");
            intent2.putExtra("htmlurl", url);
            intent2.putExtra("htmltitle", title);
            intent2.putExtra("type", "1");
            startActivity(intent2);
        } else if (type.equals("5")) {
            // Video
            String url = intent.getStringExtra("url");
            if (url == null || TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent2 = new Intent(MainActivitys.this, VideoPlayActivity.class);
            String title = intent.getStringExtra("videoTitle");
            intent2.putExtra("url", url);
            intent2.putExtra("videoTitle", title);
            startActivity(intent2);
        } else if (type.equals("20")) {
            String url = intent.getStringExtra("htmlurl");
            if (url == null || TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent2 = new Intent(MainActivitys.this, MusicHtmlActivity.class);
            // Same prefixing as type "2", but type "20" is passed on unchanged.
            if (!url.contains("http")) {
                url = HttpClentLinkNet.BaseAddr + url;
            }
            String title = intent.getStringExtra("htmltitle");
            intent2.putExtra("htmlurl", url);
            intent2.putExtra("htmltitle", title);
            intent2.putExtra("type", "20");
            startActivity(intent2);
        }
    }

    /**
     * Swaps the "mine" page between its logged-in and logged-out fragment.
     */
    public void login() {
        // The loop only detects that the wrong "mine" variant is present. The replacement always
        // goes at mineIndex, not at the position i where it was found.
        if (Constants.isLogin && UserInfo.getUser() != null) {
            for (int i = 0; i < fragmentss.size(); i++) {
                if (fragmentss.get(i).getClass().getName().equals(MineOutLoginFragment.class.getName())) {
                    fragmentss.remove(mineIndex);
                    fragmentss.add(mineIndex, MineLoginFragment.getInstance(null));
                    fragmentAdapter.notifyDataSetChanged();
                }
            }
        } else {
            for (int i = 0; i < fragmentss.size(); i++) {
                if (fragmentss.get(i).getClass().getName().equals(MineLoginFragment.class.getName())) {
                    fragmentss.remove(mineIndex);
                    fragmentss.add(mineIndex, MineOutLoginFragment.getInstance(null));
                    fragmentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the YouzanFragment page first goes to its back(). If it returns true, the key is
        // consumed and no exit dialog appears.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {

            // Only the page currently shown is checked. It gets the key first when it is a
            // YouzanFragment.
            if (viewPager.getCurrentItem() < fragmentss.size()) {
                for (int i = 0; i < fragmentss.size(); i++) {
                    if (i == viewPager.getCurrentItem() && fragmentss.get(i).getClass().getName().equals(YouzanFragment.class.getName())) {
                        boolean isCanBack = ((YouzanFragment) fragmentss.get(i)).back();
                        if (isCanBack) {
                            return true;
                        }
                    }
                }
            }

            // Every back press that reaches here is consumed, so the default back handling never
            // finishes the activity. The dialog decides between exiting and moving to the
            // background.
            DialogShow.backDialog(MainActivitys.this, new DialogShow.IBackCallBack() {
                @Override
                public void OnChoose(boolean bFinish) {
                    if (bFinish) {
                        // Before exiting, the module and app-close actions are reported, the
                        // player and download services are stopped and all tracked activities are
                        // popped. Only then is the process killed.
                        UserBehaviourHttp.User_Modules("3", Constants.modulesId, Constants.modulesName);
                        UploadUserAction.IphoneClose();
                        // Shut the app down
                        Intent intent = new Intent(MainActivitys.this, XlPlayerService.class);
                        stopService(intent);
                        Intent intent1 = new Intent(MainActivitys.this, DownloadService.class);
                        stopService(intent1);
                        ActivityStackManager.getInstance().popAllActivity();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } else {
                        // Keep running in the background
                        moveTaskToBack(true);
                    }
                }
            });

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests update info and compares it with the given version.
     *
     * @param version current version
     */
    public void sendVersionReq(final String version) {
        // The check runs only while the "versionFlag" preference is true. The flag is cleared
        // before the request, so one set flag gives a single check even when the request fails.
        boolean isUpdate = SharePreferenceDataUtil.getSharedBooleanData(this, "versionFlag");
        if (isUpdate) {
            SharePreferenceDataUtil.setSharedBooleanData(MainActivitys.this, "versionFlag", false);
            ServiceApi.getInstance().getUpdateInfo(this, new CallBack<UpdateBean>(this) {
                @Override
                public void onResultOk(UpdateBean result) {
                    super.onResultOk(result);
                    UpdateUtil.compareToVersion(MainActivitys.this, version, false, false, result.getObj());
                }

            });
        }
    }

    // Loads the song and starts playing it
    private void getSongInfo(String shareId) {
        // Plays only when the response carries a song. The same code string is sent to the API and
        // to fastSongPlay. onNull only defers to the base callback.
        new SongApi().getSongInfo(MainActivitys.this, shareId, "3010", new CallBack<SongInfoBean>(MainActivitys.this) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultOk(SongInfoBean result) {
                super.onResultOk(result);
                SongInfoBean.SongInfo songBean = result.getSongInfo();
                if (songBean != null) {
                    PlayerUtil.fastSongPlay(MainActivitys.this, "", songBean.getId(), songBean.getPlayUrl(), songBean.getName(), songBean.getColumnId(), songBean.getLogoUrl(), "", songBean.getColumnName(), "3010");

                    Intent intent = new Intent(MainActivitys.this, PlaySongActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    // Opens the video player
    private void getVideoInfo(String shareType, String shareId) {
        // Share type "5" selects column type "12"; every other share type selects "11".
        String columnType = "11";
        if (shareType.equals("5")) {
            columnType = "12";
        }
        PlayerUtil.startVideoPlayActivity(this, shareId, columnType);
    }

    /**
     * Restores the last played item from the "curColumnId" preference. "-1" marks a live program,
     * the value getProgramList stores, and is reloaded with getZhiboFromJson. Any other id reloads
     * a song and its column info on the play button. An empty preference skips everything.
     */
    public void showButtomView() {
        String columdId = SharePreferenceDataUtil.getSharedStringData(this, "curColumnId");
        if (!columdId.isEmpty()) {
            Constants.curColumnId = columdId;
            if (Constants.curColumnId.equals("-1")) {
                Util.getZhiboFromJson();
            } else {
                Util.getSongFromJson();
                playBtnView.getColumInfo();
            }

            onSongChange();
        }
    }

    @Subscribe
    public void onEvent(RedPointEvent event) {
        // Picks the dot view over the "mine" tab. mineIndex 0 to 2 maps to the first three dots,
        // and anything else to the fourth.
        YLog.i("MainActivity : " + event.toString());
        View ivRedPoint;
        if (mineIndex == 0) {
            ivRedPoint = ivRedPoint1;
        } else if (mineIndex == 1) {
            ivRedPoint = ivRedPoint2;
        } else if (mineIndex == 2) {
            ivRedPoint = ivRedPoint3;
        } else {
            ivRedPoint = ivRedPoint4;
        }
        // Shown only when logged in and at least one of the message, activity or favourite counts
        // is non-zero. Example: msgNum 0, eventNum 2, favouriteNum 0 shows the dot.
        if (event.isLogin()) {
            if (event.getMsgNum() == 0
                    && event.getEventNum() == 0
                    && event.getFavouriteNum() == 0) {
                ivRedPoint.setVisibility(View.GONE);
                bSHowRedPoint = false;
            } else {
                ivRedPoint.setVisibility(View.VISIBLE);
                bSHowRedPoint = true;
            }
        } else {
            ivRedPoint.setVisibility(View.GONE);
            bSHowRedPoint = false;
        }
    }

    @Override
    protected void onPause() {
        // Hides the floating player windows when the background flag is already set at this point;
        // onResume shows them again.
        super.onPause();
        if (Constants.isBackground) {
            // Hide the floating player windows
            if (XlPlayerService.livePlayProxy != null) {
                XlPlayerService.livePlayProxy.setVisibility(false);
            }
            if (XlPlayerService.vodPlayProxy != null) {
                XlPlayerService.vodPlayProxy.setVisibility(false);
            }
        }
    }

    private void getSystemMenu() {
        new InitApi().getSystemMenu(MainActivitys.this, new CallBack<SystemMenuBean>(MainActivitys.this) {
            @Override
            public void onResultOk(SystemMenuBean result) {
                super.onResultOk(result);
                // Menus with fewer than four entries are ignored, because InitViewPager reads
                // entries 0 to 3 directly.
                if (result.getCon().size() >= 4) {
                    final String systemMenu = new Gson().toJson(result);
                    String curMenu = new Gson().toJson(SPUtils.getInstance(MainActivitys.this).getObj("SystemMenu", SystemMenuBean.class));
                    // The new and cached menus are compared as Gson JSON strings. Only a
                    // difference stores the new menu and rebuilds the pager, so an unchanged menu
                    // keeps the current pages.
                    if (!systemMenu.equals(curMenu)) {
                        SPUtils.getInstance(MainActivitys.this).putObj("SystemMenu", result);
                        InitViewPager();
                        // After a rebuild the "mine" tab may sit at a new position. When the dot
                        // was showing, it is shown at the new mineIndex and hidden on the other
                        // three; when it was not, the dots are left unchanged.
                        if (bSHowRedPoint) {
                            if (mineIndex == 0) {
                                ivRedPoint1.setVisibility(View.VISIBLE);
                            } else {
                                ivRedPoint1.setVisibility(View.GONE);
                            }
                            if (mineIndex == 1) {
                                ivRedPoint2.setVisibility(View.VISIBLE);
                            } else {
                                ivRedPoint2.setVisibility(View.GONE);
                            }
                            if (mineIndex == 2) {
                                ivRedPoint3.setVisibility(View.VISIBLE);
                            } else {
                                ivRedPoint3.setVisibility(View.GONE);
                            }
                            if (mineIndex == 3) {
                                ivRedPoint4.setVisibility(View.VISIBLE);
                            } else {
                                ivRedPoint4.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the new favourite, activity and message counts for the red point.
     */
    private void postEvent() {
        // The three requests run independently. In this activity only getNewMsgNum posts the
        // RedPointEvent; the other two only write into the shared singleton, so their counts reach
        // the dot on a later post.
        getFavorAlbumList();
        getEventNum();
        getNewMsgNum();
    }

    private void getFavorAlbumList() {
        // Stores the total album count as the favourite number. This callback does not call
        // super.onResultOk.
        new FavouriteApi().getFavouriteAlbumList(this, Constants.userMode.getId(), new CallBack<FavouriteAlbumListBean>(this) {
            @Override
            public void onResultOk(
                    FavouriteAlbumListBean result) {
                if (result != null) {
                    RedPointEvent.getInstance().setFavouriteNum(result.getTotal());
                }
            }
        });
    }

    private void getEventNum() {
        new MyActivityApi().getMyActivityList(MainActivitys.this, 0, UserInfo.getUser().getId(), 0, new CallBack<MyActivityListBean>(MainActivitys.this) {
            @Override
            public void onResultOk(MyActivityListBean result) {
                super.onResultOk(result);
                // Only the increase over the count stored under "event_number" plus the user id
                // becomes the activity number. Example: 7 now against 5 stored gives 2. When the
                // count has not grown, the singleton keeps its previous activity number.
                int newEventCount = result.getCount();

                RedPointEvent event = RedPointEvent.getInstance();

                int oldEventCount = SharePreferenceDataUtil.getSharedIntData(MainActivitys.this, "event_number" + UserInfo.getUser().getId());
                if (newEventCount > oldEventCount) {
                    int eventNo = newEventCount - oldEventCount;
                    event.setEventNum(eventNo);
                }
            }
        });
    }

    /**
     * Fetches the number of new messages and posts the red point event.
     */
    private void getNewMsgNum() {
        new MyMessageApi().getNewMsgNum(MainActivitys.this, -1, Constants.userMode.getId(), UserInfo.getAnchorId(), new CallBack<NewMsgBean>(MainActivitys.this) {
            @Override
            public void onResultOk(NewMsgBean result) {
                super.onResultOk(result);
                RedPointEvent event = RedPointEvent.getInstance();
                // Message types 0, 1 and 2 fill the notice, comment and private counts; other
                // types are skipped. The total comes from getEntity.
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
                // Posts even when the response is empty, so the dot is still re-evaluated with the
                // counts already in the singleton.
                EventBus.getDefault().post(RedPointEvent.getInstance());
            }
        });
    }

    /**
     * Set from each DingEvent and read by onPageSelected to decide whether to skip its radio page
     * swap.
     */
    private boolean isFromChoicness;

    /**
     * Loads today's program list of a broadcast and plays the live program.
     */
    private void getProgramList(final String broadcastId) {
        // Start and end are both today, so only today's programs are requested. Without a login,
        // the MAC value is sent as the user id.
        String startdate = DateUtil.getYMD(new Date());
        String enddate = DateUtil.getYMD(new Date());
        String userId = "";
        if (Constants.userMode != null && Constants.isLogin) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }

        new RadioApi().getProgramList(this, Constants.MAC, broadcastId, startdate, enddate, userId, new CallBack<ProgramListModel>(this) {
            @Override
            public void onResultOk(ProgramListModel result) {
                super.onResultOk(result);
                // Acts only when the first day has a non-empty program list. Otherwise nothing
                // plays.
                if (result.getCon() != null
                        && result.getCon().size() > 0
                        && result.getCon().get(0) != null
                        && result.getCon().get(0).getProgamlist() != null
                        && result.getCon().get(0).getProgamlist()
                        .size() > 0) {
                    String interactiveModelType = result.getInteractiveModelType();
                    String playUrl = result.getBroadcastPlayUrl();
                    for (int i = 0; i < result.getCon().get(0).getProgamlist().size(); i++) {
                        // Only the first program of type "1" in the list is played.
                        if ("1".equals(result.getCon().get(0).getProgamlist().get(i).getType())) {
                            ProgramListModel.ProgramItem.ProgamlistEntity info = result.getCon().get(0).getProgamlist().get(i);

                            // Interactive model "1" plays through fastZhiboPlay. Any other model
                            // fills the shared Constants.curEntity and the start and end times,
                            // then starts MyPlayer and opens the chat room.
                            if ("1".equals(interactiveModelType)) {
                                PlayerUtil.fastZhiboPlay(MainActivitys.this, info.getChannelId(), info.getBroadcastName(), playUrl, info.getId(), info.getName(), true);
                            } else {
                                if (Constants.curEntity == null) {
                                    Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
                                }
                                Constants.curEntity.setChannelId(info.getChannelId());
                                Constants.curEntity.setPlayUrl(playUrl);
                                Constants.curEntity.setType("1");
                                Constants.startTime = TimerUtils.getHourMinitesByDate(info.getProgramDate() + " " + info.getStartTime());
                                Constants.endTime = TimerUtils.getHourMinitesByDate(info.getProgramDate() + " " + info.getEndTime());
                                Constants.curEntity.setId(info.getId());
                                Constants.curEntity.setLogoList(info.getLogoList());
                                Constants.curEntity.setBroadcastName(info.getBroadcastName());
                                Constants.curEntity.setName(info.getName());
                                Constants.curEntity.setColumnRoomId(info.getColumnRoomId());
                                Constants.curEntity.setColumnId(info.getColumnId());
                                // "-1" marks the current item as a live program; showButtomView
                                // reads this value on the next launch.
                                Constants.curColumnId = "-1";
                                MyPlayer.getInstance(MainActivitys.this).play(playUrl);

                                Intent intent = new Intent(MainActivitys.this, LiveChatRoomActivity.class);
                                intent.putExtra("isNewList", true);
                                intent.putExtra("roomId", info.getColumnRoomId());
                                intent.putExtra("columnId", info.getColumnId());
                                intent.putExtra("programId", info.getId());
                                intent.putExtra("status", "2");
                                intent.putExtra("broadcastId", info.getChannelId());
                                intent.putExtra("broadcastName", info.getBroadcastName());
                                startActivity(intent);
                            }
                            // Stops after the first program of type "1", so at most one program is
                            // played.
                            break;
                        }
                    }
                }
            }

        });

    }

}

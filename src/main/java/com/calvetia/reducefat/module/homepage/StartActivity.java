/*
 * Runs the launch screen: when the activity is not the task root, it routes the push payload in
 * the launching intent straight to its target screen and closes. Otherwise it stores the intent
 * extras, shows a full-screen ad layout, fires configuration requests (switches, menu, score
 * name), starts auto-login and then waits for the init response before deciding which ad to show.
 * A delayed handler message 102, a per-second countdown runnable, the skip button and the ad click
 * all lead to skip(), and the bFinish flag lets only the first of them navigate. skip() opens
 * GuideActivity on the first launch of this version code, or MainActivitys with the collected
 * extras. Login, user info and red-point counts are written into static Constants fields that
 * other screens read.
 */
package com.calvetia.reducefat.module.homepage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gridsum.tracker.GridsumWebDissector;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YImageView;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.DateUtil;
import com.hzlh.sdk.util.SPUtils;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YLog;
import com.igexin.sdk.PushManager;
import com.kyview.InitConfiguration;
import com.kyview.interfaces.AdViewSpreadListener;
import com.kyview.manager.AdViewSpreadManager;
import com.module.ljpart.mvp.presenter.impl.UserInfoPresenterImpl;
import com.module.ljpart.mvp.view.HomeView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.user.LabelBean;
import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.helper.user.UserBean;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.helper.user.UserLevelBean;
import com.brinonor.library.helper.user.UserMode;
import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.YouzanBean;
import com.brinonor.library.utils.Constants;
import com.brinonor.library.utils.LogUtils;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.User.activity.MyActivityApi;
import com.calvetia.reducefat.Api.User.activity.MyActivityListBean;
import com.calvetia.reducefat.Api.User.bean.LoginBean;
import com.calvetia.reducefat.Api.User.message.MyMessageApi;
import com.calvetia.reducefat.Api.User.message.NewMsgBean;
import com.calvetia.reducefat.Api.favourite.FavouriteAlbumListBean;
import com.calvetia.reducefat.Api.favourite.FavouriteApi;
import com.calvetia.reducefat.Api.init.InitApi;
import com.calvetia.reducefat.Api.init.InitBean;
import com.calvetia.reducefat.Api.init.ScoreNameBean;
import com.calvetia.reducefat.Api.init.SystemMenuBean;
import com.calvetia.reducefat.Api.init.SystemSwitchBean;
import com.calvetia.reducefat.Api.nim.NimApi;
import com.calvetia.reducefat.Api.nim.mode.NimUserBean;
import com.calvetia.reducefat.Api.radio.RadioApi;
import com.calvetia.reducefat.Api.song.SongApi;
import com.calvetia.reducefat.Api.song.SongInfoBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.download.DownloadService;
import com.calvetia.reducefat.components.service.PlayerService;
import com.calvetia.reducefat.components.service.PushIntentService;
import com.calvetia.reducefat.components.service.PushService;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.components.webinfo.YouzanActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.live.chatroom.LiveChatRoomActivity;
import com.calvetia.reducefat.module.mine.RedPointEvent;
import com.calvetia.reducefat.module.nim.cache.DemoCache;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.play.PlaySongActivity;
import com.calvetia.reducefat.module.play.PlayerUtil;
import com.calvetia.reducefat.module.video.VideoPlayActivity;
import com.calvetia.reducefat.util.NetWorkUtil;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;
import com.calvetia.reducefat.util.TimerUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StartActivity extends Activity implements View.OnClickListener, HomeView{
	
	/**
	 * Set to true only by the login error callbacks. It ends the background retry loop in
	 * autoLogin; being static, it keeps its value for the life of the process.
	 */
	public static boolean loginError = false;
	private YImageView advImg;
	RelativeLayout advertisement_layout;
	private TextView delet;
	private ImageView frame;
	/**
	 * Package info of the running app; its versionCode makes the per-version first-launch key in
	 * initData.
	 */
	private PackageInfo info;
	private InitBean initBean;
	/**
	 * Push or deep-link type from the launching intent, filled by handleIntent or handlePush and
	 * forwarded to MainActivitys by skip.
	 */
	private String type;

    /**
     * Back twice within 2000 ms kills the process. A second press 500 ms after the first exits; one
     * 2500 ms later only shows the toast again.
     */
    private long waitTime = 2000;
    /**
     * Time of the last back press that showed the toast. Starting at 0 means the first press
     * always shows the toast, since now minus 0 exceeds 2000.
     */
    private long touchTime = 0;
    /**
     * True when this version code has never launched before. It makes loadFram go straight to
     * jumpToMain without the init request, and makes skip open GuideActivity.
     */
    private boolean firstLoad = false;
    boolean bFinish = false; // 启动页是否完成
    /**
     * Set in onPause. Once true, the countdown stops rescheduling itself and onResume sends
     * message 102 so the screen leaves as soon as it is shown again.
     */
    boolean bReadAdv=false; //是否加载广告
    // 页面跳转
    private String webUrl = "", tittle = "", albumId = "", songId = "", videoId = "", anchorId = "";
    private String htmlurl = "", htmltitle = "", url = "", videoTitle = "";
    /**
     * Forwarded as the channelId extra; -1 is the only value it holds here.
     */
    int channelId = -1;

    /**
     * Version name and code read from the package info in initData; skip and the ad click forward
     * the version name.
     */
    private String version;
    private int versionCode;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Constants.isPushLogin = true;
		// If the app already has a running task, for example when a notification reopens it, the
		// payload is dispatched at once and this screen finishes without showing ads or repeating
		// login.
		if (!this.isTaskRoot()) {
			handlePush(getIntent());
			finish();
		} else {
            // Extras are read before loading so that skip, which runs later and asynchronously,
            // can forward them.
            handleIntent();
            // The presenter reports back through the HomeView callbacks onSuccess and onError. It
            // must exist before loadFram calls autoLogin, because the login callbacks use it.
            userInfoPresenter = new UserInfoPresenterImpl(this);
            userInfoPresenter.attach(this);
            GridsumWebDissector.getInstance().enableActivityTracking(this.getApplication());
            loadFram();
		}
	}
    UserInfoPresenterImpl userInfoPresenter;

    /**
     * 加载布局
     */
	private void loadFram() {
		// initView must run first: requestWindowFeature has to come before setContentView, and
		// jumpToMain needs advImg and delet.
		initView();
        initData();
        initSystemSwitch();
        getSystemMenu();
        getScoreName();
        autoLogin();
        // 如果是第一次，不请求初始化接口，直接跳转
        if (firstLoad) {
            jumpToMain();
        } else {
            initApp();
        }
        UploadUserAction.IphoneOnline();
        initService();
	}

	private void initView() {
		// Android requires window features to be requested before content is set. The flags hide
		// the status bar for the splash.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		frame = new ImageView(this);
		frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		frame.setImageResource(R.drawable.start);
		frame.setScaleType(ImageView.ScaleType.FIT_XY);
		setContentView(R.layout.advertisement_activity);
		advImg = (YImageView) findViewById(R.id.advertisement_img);
		advImg.setOnClickListener(this);
		advertisement_layout = (RelativeLayout) findViewById(R.id.advertisement_layout);
		delet = (TextView) findViewById(R.id.delet);
		// Skip button. The bFinish guard stops the fallback timer or the countdown from navigating
		// a second time after a tap.
		delet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                if (!bFinish) {
                    skip();
                    bFinish = true;
                }
			}
		});
	}
	/**
	 * 数据初始化
	 */
	private void initData() {
        //用来判断是否是第一次启动这个应用
		try {
			// Flags 0 fetch only basic fields (versionName, versionCode).
			info = this.getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The key includes the version code, so each new build counts as a first launch once. For
		// example, versionCode 25 reads "isshow25"; if it is empty, firstLoad becomes true and
		// "yes" is stored.
		if (StringUtils.isEmpty(SharePreferenceDataUtil.getSharedStringData(this, "isshow" + info.versionCode))) {
			firstLoad = true;
			SharePreferenceDataUtil.setSharedStringData(this, "isshow" + info.versionCode, "yes");// 此版本已启动
		}

        // Reset to the current time in milliseconds on every launch.
        Constants.LocalUserId = String.valueOf(System.currentTimeMillis());

        // "version" is written only when nothing is stored yet, so the firstset, version,
        // versioncode and push preferences are set on the very first install only.
        String str = SharePreferenceDataUtil.getSharedStringData(this, "version").trim();
        //判断安装版本（如果手机上没有打开过，第一次）
        if (StringUtils.isEmpty(str)) {
            SharePreferenceDataUtil.setSharedBooleanData(this, "firstset", true);
            try {
                version = info.versionName;
                versionCode = info.versionCode;
                // 记录版本名称和编码
                SharePreferenceDataUtil.setSharedStringData(this, "version", version);
                SharePreferenceDataUtil.setSharedIntData(this, "versioncode", versionCode);
                SharePreferenceDataUtil.setSharedBooleanData(this, "push", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            version = info.versionName;
            versionCode = info.versionCode;
        }
        // These flags are set on every launch, whichever branch ran above.
        SharePreferenceDataUtil.setSharedBooleanData(this, "versionFlag", true);
        Constants.is_ok = true;
        Constants.is_can = true;
        // Putting null into the cached "radiolist" clears it on each start.
        SPUtils.getInstance(this).putObj("radiolist", null);
	}

    private void initApp() {
        // The result is saved into initBean before jumpToMain so the ad type can be read. On
        // onNull, jumpToMain runs with initBean null, which leaves only the 2000 ms fallback.
        new InitApi().init(this, new CallBack<InitBean>(this) {
            @Override
            public void onResultOk(InitBean result) {
                super.onResultOk(result);
                initBean = result;
                jumpToMain();
            }

            @Override
            public void onNull() {
                super.onNull();
                jumpToMain();
            }
        });
    }


    private void initSystemSwitch() {
        // onNull turns all three switches on. onResultOk only turns on switches whose value is
        // "1"; any other value leaves the flag as it was, because nothing here sets it to false.
        new InitApi().getSystemSwitch(this, new CallBack<SystemSwitchBean>(this) {

            @Override
            public void onNull() {
                super.onNull();
                Constants.switchAdViewOpen = true;
                Constants.switchGiftOpen = true;
                Constants.switchTagOpen = true;
            }

            @Override
            public void onResultOk(SystemSwitchBean result) {
                super.onResultOk(result);
                List<SystemSwitchBean.ConBean> switchList = result.getCon();
                for (SystemSwitchBean.ConBean conBean : switchList) {
                    String key = conBean.getKey();
                    String value = conBean.getValue();
                    if (key.equals("KEY_GIFTBOX") && value.equals("1")) {
                        Constants.switchGiftOpen = true;
                    }
                    if (key.equals("KEY_ADVIEW") && value.equals("1")) {
                        Constants.switchAdViewOpen = true;
                    }
                    if (key.equals("USER_LABEL") && value.equals("1")) {
                        Constants.switchTagOpen = true;
                    }
                }
                // Labels are fetched only on a first launch with the tag switch on.
                if (firstLoad && Constants.switchTagOpen) {
                    getTagList();
                }
            }
        });
    }
    /**
     * 获取积分名称
     */
    private void getScoreName() {
        new InitApi().getScoreName(this, new CallBack<ScoreNameBean>(this) {
            @Override
            public void onResultOk(ScoreNameBean result) {
                super.onResultOk(result);
                // The alias replaces Constants.scoreName only when it is non-empty, so a blank
                // reply keeps the previous name.
                if (result.getObject() != null && !TextUtils.isEmpty(result.getObject().getIntegralAlias())) {
                    Constants.scoreName = result.getObject().getIntegralAlias();
                }
            }
        });
    }

    private void getSystemMenu() {
        new InitApi().getSystemMenu(this, new CallBack<SystemMenuBean>(this) {
            @Override
            public void onResultOk(SystemMenuBean result) {
                super.onResultOk(result);
                // The menu is cached only with at least 4 entries; a shorter reply keeps whatever
                // was cached before.
                if (result.getCon().size() >= 4) {
                    SPUtils.getInstance(CntCenteApp.getInstance()).putObj("SystemMenu", result);
                }
            }
        });
    }

	private void jumpToMain() {
        // The fallback is scheduled first: if no ad appears, message 102 calls skip after 2000 ms.
        // An ad that loads removes it and starts the countdown instead. adView null or "0" means
        // no ad, "1" means an own image, "2" means AdView, and any other value shows nothing.
        mHandler.sendEmptyMessageDelayed(102, 2000);
		if (initBean != null && (initBean.getAdView() != null) && !initBean.getAdView().equals("0")) {
			if (initBean.getAdView().equals("1")) {// 自家广告
                // The ad image is resized to the full screen size before loading the address from
                // initBean.
                YPic.with(this).into(advImg)
                        .resize(YPic.screenWidth, YPic.screenHeight).listener(new YPic.listener() {

					@Override
					public void onSuccess(Bitmap bitmap) {
						// When the image arrives, the skip button appears and the 2000 ms fallback
						// gives way to the countdown runnable.
						delet.setVisibility(View.VISIBLE);
                        // 开始倒计时
                        if (mHandler.hasMessages(102)) {
                            mHandler.removeMessages(102);
                        }
                        mHandler.post(runnable);
					}

					// Left empty, so on a failed image load the pending message 102 still leaves
					// the screen after 2000 ms.
					@Override
					public void onError() {
					}
				}).load(initBean.getPicAddress());
			} else if (initBean.getAdView().equals("2")) {// 第三方adview广告
				initAdView();
			}
		}
	}
    /**
     * Types "1", "2" and "20" carry htmlurl and htmltitle, and "5" carries url and videoTitle. A
     * missing type or "0" leaves the defaults. URLs are kept as received; the BaseAddr prefix is
     * applied only in handlePush.
     */
    private void handleIntent() {
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type) && !type.equals("0")) {
            if (type.equals("1")) {
                htmlurl = getIntent().getStringExtra("htmlurl");
                htmltitle = getIntent().getStringExtra("htmltitle");
            } else if (type.equals("2")) {
                htmlurl = getIntent().getStringExtra("htmlurl");
                htmltitle = getIntent().getStringExtra("htmltitle");
            } else if (type.equals("5")) {
                url = getIntent().getStringExtra("url");
                videoTitle = getIntent().getStringExtra("videoTitle");
            } else if (type.equals("20")) {
                htmlurl = getIntent().getStringExtra("htmlurl");
                htmltitle = getIntent().getStringExtra("htmltitle");
                LogUtils.i("htmlurl111=" + htmlurl);

            }
        }
    }
    /**
     * 推送消息处理
     */
    private void handlePush(Intent intent) {
        // Each type opens its own screen directly: "1" opens MusicHtmlActivity with type "4" and
        // the URL as given; "2" and "20" prefix HttpClentLinkNet.BaseAddr when the URL has no
        // "http" (for example "/a/b" becomes BaseAddr + "/a/b") and pass type "1" or "20"; "5"
        // opens VideoPlayActivity.
        type = intent.getStringExtra("type");
        if (!TextUtils.isEmpty(type) && !type.equals("0")) {
            if (type.equals("1")) {
                Intent intent_music = new Intent(this, MusicHtmlActivity.class);
                String htmlurl = intent.getStringExtra("htmlurl");
                String htmltitle = intent.getStringExtra("htmltitle");
                intent_music.putExtra("htmlurl", htmlurl);
                intent_music.putExtra("htmltitle", htmltitle);
                intent_music.putExtra("type", "4");
                startActivity(intent_music);
            } else if (type.equals("2")) {
                Intent intent_music = new Intent(this, MusicHtmlActivity.class);
                String htmlurl = intent.getStringExtra("htmlurl");
                String htmltitle = intent.getStringExtra("htmltitle");
                if (!htmlurl.contains("http")) {
                    htmlurl = HttpClentLinkNet.BaseAddr + htmlurl;
                }
                intent_music.putExtra("htmlurl", htmlurl);
                intent_music.putExtra("htmltitle", htmltitle);
                intent_music.putExtra("type", "1");
                startActivity(intent_music);
            } else if (type.equals("5")) {
                Intent intent_music = new Intent(this, VideoPlayActivity.class);
                String url = intent.getStringExtra("url");
                String videoTitle = intent.getStringExtra("videoTitle");
                intent_music.putExtra("url", url);
                intent_music.putExtra("videoTitle", videoTitle);
                startActivity(intent_music);
            } else if (type.equals("20")) {
                Intent intent_music = new Intent(this, MusicHtmlActivity.class);
                String htmlurl = intent.getStringExtra("htmlurl");
                String htmltitle = intent.getStringExtra("htmltitle");
                if (!htmlurl.contains("http")) {
                    htmlurl = HttpClentLinkNet.BaseAddr + htmlurl;
                }
                intent_music.putExtra("htmlurl", htmlurl);
                intent_music.putExtra("htmltitle", htmltitle);
                intent_music.putExtra("type", "20");
                startActivity(intent_music);
            }
        }
    }

    /**
     * 初始化服务对象
     */
    private void initService() {
        // Starts the player, download and second player services. startService on a service that
        // is already running only delivers another start command.
        Intent intent1 = new Intent(this, XlPlayerService.class);
        this.startService(intent1);
        Intent intent2 = new Intent(this, DownloadService.class);
        this.startService(intent2);
        Intent intent3 = new Intent(this, PlayerService.class);
        this.startService(intent3);
        // The push client is initialized with its service classes before the alias binds pushes to
        // the current UserInfo id. The login callbacks bind it again after login.
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);
        PushManager.getInstance().bindAlias(this.getApplicationContext(), UserInfo.getUser().getId());
    }

    /**
	 * 初始化AdView广告
	 */
	private void initAdView() {
		// One AdView key is registered, and the same key is used for the request below.
		String[] keys = {Constants.adview_key};
		InitConfiguration initConfig = new InitConfiguration.Builder(this).build();
		AdViewSpreadManager.getInstance(this).init(initConfig, keys);
		AdViewSpreadManager.getInstance(this).setSpreadLogo(new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.spread_logo)));
		// ARGB 0xffeeeeee is an opaque light grey behind the spread ad.
		AdViewSpreadManager.getInstance(this).setSpreadBackgroudColor(0xffeeeeee);//背景色为灰色
		// The ad is rendered into advertisement_layout. Only onAdDisplay acts; the other callbacks
		// are empty, so a failed ad falls back to the 2000 ms message.
		AdViewSpreadManager.getInstance(this).request(this,Constants.adview_key, this.advertisement_layout, new AdViewSpreadListener(){
			@Override
			public void onAdDisplay(String keyCode) {
                // Same handoff as the own-image ad: drop the fallback, show the skip button and
                // start the countdown.
                if (mHandler.hasMessages(102)) {
                    mHandler.removeMessages(102);
                }
				delet.setVisibility(View.VISIBLE);
				mHandler.post(runnable);
			}
			@Override
			public void onAdClose(String keyCode) {
			}
			@Override
			public void onAdRecieved(String keyCode) {
			}
			@Override
			public void onAdFailed(String keyCode) {
			}
			@Override
			public void onAdSpreadNotifyCallback(String keyCode, ViewGroup currlayout, int w, int h) {}
		});
		
	}

	/**
	 * Seconds shown on the skip button. The runnable counts it down once to zero; nothing in this
	 * class resets it.
	 */
	private int countDowndTimes = 3;
	/**
	 * Created as a field, so it is bound to the main thread's looper. Message 102 is the single
	 * navigation trigger, and bFinish lets it act only once.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
                case 102:
                    if (!bFinish) {
                        skip();
                        bFinish = true;
                    }
				break;
			}
			// Returning true marks every message as handled.
			return true;
		}
	});
	/**
	 * Trace from 3: it shows "跳过 3" and decrements at 0 s, then "2" at 1 s and "1" at 2 s. At 3 s
	 * the count is 0, so skip runs, giving about a 3-second countdown.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
            // After onPause nothing is rescheduled, and onResume takes over navigation.
            if (!bReadAdv) {
                if (countDowndTimes == 0) {
                    if (!bFinish) {
                        skip();
                        bFinish = true;
                    }
                } else {
                    delet.setText("跳过 " + countDowndTimes);
                    countDowndTimes--;
                    mHandler.postDelayed(this, 1000);
                }
            }
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (KeyEvent.KEYCODE_BACK == keyCode) {
				long currentTime = System.currentTimeMillis();
				if ((currentTime - touchTime) >= waitTime) {
					Toast.makeText(this, "再按一次 退出程序", Toast.LENGTH_SHORT).show();
					touchTime = currentTime;
				} else {
					android.os.Process.killProcess(android.os.Process.myPid());
				}
				// Both presses are consumed, so the default back handling, which would finish the
				// activity, never runs here.
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
        // The first resume sees false. After a pause, for example when an ad opens another screen
        // or the user leaves the app, coming back sends message 102 at once so the splash moves
        // on.
        if (bReadAdv) {
            mHandler.sendEmptyMessage(102);
        }
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		bReadAdv=true;
	}

	private void autoLogin() {
		// Stored credentials decide the path: phone plus password take precedence, then an openId
		// with its type, and with neither the device gets an IM account via createImUser.
		final String phone = SharePreferenceDataUtil.getSharedStringData(this, "loginphone");
		final String password = SharePreferenceDataUtil.getSharedStringData(this, "loginpassword");
        final String openId = SharePreferenceDataUtil.getSharedStringData(this, "openId");
        final int type = SharePreferenceDataUtil.getSharedIntData(this, "openIdtype");
        // && binds tighter than ||, so this reads as (phone and password both set) or openId set.
        if (!phone.isEmpty() && !password.isEmpty() ||  !openId.isEmpty()) {
			// Background retry loop: every 3500 ms, while not logged in and no error has been
			// flagged, it issues a login request if the network is up. It ends once a callback
			// fills Constants.isLogin and userMode, or sets loginError.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						while ((!Constants.isLogin || Constants.userMode==null) && !loginError) {
							if (NetWorkUtil.hasNet(CntCenteApp.getInstance())) {
								if (!phone.isEmpty() && !password.isEmpty()) {
									phone_login(phone, password);
                                } else  if (!openId.isEmpty()){
                                    otherLogin(openId, type);
                                }

							}
							
							Thread.sleep(3500);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		} else {
            createImUser();
        }
	}
    /**
     * 第三方登录
     *
     * @param accountNumber
     * @param type
     */
    private void otherLogin(String accountNumber, int type) {
        // The first UserMode in the reply becomes Constants.userMode and marks the user as logged
        // in. Follow-up calls then fetch counts and user info, log into the shop through the
        // presenter (sex "0" maps to 0, anything else to 1) and bind the push alias.
        new UserApi().otherLogin(this, accountNumber, "", "", type, new CallBack<LoginBean>(this, true) {
            @Override
            public void onResultOk(LoginBean result) {
                super.onResultOk(result);
                LogUtils.i("Constants.userMode=" + Constants.userMode);
                List<UserMode> list = result.getCon();
                if (null != list && list.size() > 0) {
                    Constants.userMode = list.get(0);
                    Constants.isLogin = true;
                    if (Constants.modelType != null) {
                        Constants.modelType = Constants.userMode.getTackModel();
                    }
                }
                if (Constants.userMode != null) {
                    userInfoPresenter.initialLoginYouzan(Constants.userMode.getId(), Constants.userMode.getPhone(), Constants.userMode.getNickName(), Constants.userMode.getSex().equals("0") ? 0 : 1, "", Constants.userMode.getIcon());
                    postEvent();
                    getUserInfo(UserInfo.getUser().getId());
                    PushManager.getInstance().bindAlias(getApplicationContext(), UserInfo.getUser().getId());
                }
            }

            @Override
            public void onResultError(LoginBean result) {
                super.onResultError(result);
                // Stops the retry loop in autoLogin.
                loginError = true;
            }
        });
    }
    /**
     * Same handling as otherLogin for a phone and password login; only the order of the follow-up
     * calls differs.
     */
    private void phone_login(String phone, String password) {
        new UserApi().login(this, phone, password, new CallBack<LoginBean>(this, true) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultOk(LoginBean result) {
                super.onResultOk(result);
                List<UserMode> list = result.getCon();
                if (null != list && list.size() > 0) {
                    Constants.userMode = list.get(0);
                    Constants.isLogin = true;
                    if (Constants.modelType != null) {
                        Constants.modelType = Constants.userMode.getTackModel();
                    }
                }
                if (Constants.userMode != null) {
                    postEvent();
                    getUserInfo(UserInfo.getUser().getId());
                    //初始化登录有赞
                    userInfoPresenter.initialLoginYouzan(Constants.userMode.getId(), Constants.userMode.getPhone(), Constants.userMode.getNickName(), Constants.userMode.getSex().equals("0") ? 0 : 1, "", Constants.userMode.getIcon());
                    PushManager.getInstance().bindAlias(getApplicationContext(), UserInfo.getUser().getId());
                }
            }

            @Override
            public void onResultError(LoginBean result) {
                super.onResultError(result);
                loginError = true;
            }
        });
    }
    /**
     * The user info is stored globally. When it carries NIM credentials, IM login follows, then
     * the integral grade is fetched and a live MainActivitys instance is told about the login.
     */
    private void getUserInfo(String id) {
        new UserApi().getUserInfo(this, id, new CallBack<UserBean>(this, true) {
            @Override
            public void onResultOk(final UserBean result) {
                super.onResultOk(result);
                Constants.userBean = result;
                if (result.getCon() != null && result.getCon().getNimInfo() != null) {
                    imLogin(result.getCon().getNimInfo().getAccid(), result.getCon().getNimInfo().getToken());
                }

                getIntegralGrade();
                if (MainActivitys.instance != null) {
                    MainActivitys.instance.login();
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
                // The level icon is derived from the current score against the returned level
                // table.
                Constants.levelIcon = UserInfo.getUserLevelIcon(UserInfo.getScore(), result);

            }
        });
    }
    //创建IM用户
    private void createImUser() {
        // The account is created from Constants.MAC, so a user who is not logged in still gets an
        // IM identity tied to the device.
        new NimApi().createUser(this, Constants.MAC, new CallBack<NimUserBean>(this) {
            @Override
            public void onResultOk(NimUserBean result) {
                super.onResultOk(result);
                imLogin(result.getEntity().getAccid(), result.getEntity().getToken());
            }
        });
    }

    @Override
    public void onSuccess(int flag, Object object) {
        // Only flag 480 is handled; its payload is cast to HttpResult<YouzanBean>, and its con is
        // reposted with code 490. This uses the de.greenrobot EventBus, while the red-point events
        // go through the org.greenrobot one imported above.
        if (flag == 480) {
            HttpResult<YouzanBean> youzanBeanHttpResult = (HttpResult<YouzanBean>) object;

            de.greenrobot.event.EventBus.getDefault().post(new EventCenter<YouzanBean>(490, youzanBeanHttpResult.getCon()));
        }
    }

    @Override
    public void onError() {

    }
    /**
     * 登录IM
     */
    private void imLogin(final String account, String token) {
        // 登录
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        DemoCache.setAccount(account);
                        YLog.i("IM Login onSuccess ");
                    }

                    @Override
                    public void onFailed(int code) {
                        YLog.i("Login onFailed : " + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        YLog.i("Login onException : " + exception.toString());
                    }
                };
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }
	/**
	 * 跳转到向导页或MainActivity
	 */
	public void skip() {
        if (firstLoad) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, MainActivitys.class);
            intent.putExtra("version", version);
            intent.putExtra("htmlurl", htmlurl);
            intent.putExtra("htmltitle", htmltitle);
            intent.putExtra("url", url);
            intent.putExtra("videoTitle", videoTitle);
            LogUtils.i("htmlurl2222=" + htmlurl);
            intent.putExtra("webUrl", webUrl);
            intent.putExtra("tittle", tittle);
            intent.putExtra("channelId", channelId);
            intent.putExtra("type", type);
            intent.putExtra("songId", songId);
            intent.putExtra("albumId", albumId);
            intent.putExtra("videoId", videoId);
            intent.putExtra("anchorId", anchorId);
            startActivity(intent);
            finish();
        }
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 returning result 101 hides the ad views and moves on at once.
        if (requestCode == 100 && resultCode == 101) {
            advImg.setVisibility(View.GONE);
            delet.setVisibility(View.GONE);
            skip();
        }
    }

    // 获取视频信息
    private void getVideoInfo() {
        // Column "11" is the default, and type "5" selects "12".
        String columnId = "11";
        if (type.equals("5")) {
            columnId = "12";
        }
        PlayerUtil.startVideoPlayActivity(this, videoId, columnId);
    }

    // 获取歌曲信息
    private void getSongInfo() {
        // Plays the song with source "3010" and opens the player screen; a reply without song info
        // is ignored.
        new SongApi().getSongInfo(this, songId, "3010", new CallBack<SongInfoBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultOk(final SongInfoBean result) {
                super.onResultOk(result);
                SongInfoBean.SongInfo songBean = result.getSongInfo();
                if (songBean != null) {
                    PlayerUtil.fastSongPlay(StartActivity.this, "", songBean.getId(), songBean.getPlayUrl(), songBean.getName(), songBean.getColumnId(), songBean.getLogoUrl(), "", songBean.getColumnName(), "3010");
                    Intent intent = new Intent(StartActivity.this, PlaySongActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void getTagList() {
        new UserApi().gettagList(this, new CallBack<LabelBean>(this) {

            @Override
            public void onResultOk(LabelBean result) {
                super.onResultOk(result);
                // The cached labels are replaced only when the reply has a con list.
                if (result != null && result.getCon() != null) {
                    Constants.labelList = result.getCon();
                }
            }
        });
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing every pending message and runnable stops a delayed 102 or a countdown tick from
		// calling skip after the activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onClick(View v) {
		// Acts only when the init reply has an ad picture. skip first starts the next screen and
		// finishes; the ad target then opens on top of it. Type 12 opens the shop page, type 2
		// plays a song, then the first campaign is tried, and otherwise a generic web page opens
		// with type "3".
		if(v==advImg){
            if ((initBean != null) && (!StringUtils.isEmpty(initBean.getPicAddress()))) {
                skip();
                if (initBean.getType() == 12) {
                    Intent intent = new Intent();
                    intent.setClass(this, YouzanActivity.class);
                    intent.putExtra("htmltitle", initBean.getUrlName());
                    intent.putExtra("url", initBean.getUrlInfo());
                    startActivity(intent);
                } else if (initBean.getType() == 2) {
                    PlayerUtil.fastSongPlay(this, "", initBean.getRelationId(), initBean.getUrl(), initBean.getDes(), initBean.getPageId(), initBean.getPicAddress(), "", "", "3010");
					Intent intent = new Intent(this, PlaySongActivity.class);
                    startActivity(intent);
                } else if (initBean.getCampaing() != null
                        && initBean.getCampaing().size() > 0
                        && initBean.getCampaing().get(0) != null) {
                    String url = "";
                    // A campaign of type 1 carries its URL in the content field. Others build one,
                    // for example BaseAddr + "/radio/coampaign_detail/" + id, with "/" + user id
                    // appended when logged in.
                    if (initBean.getCampaing().get(0).getType() == 1) {
                        url = initBean.getCampaing().get(0).getConent();
                    } else {
                        url = HttpClentLinkNet.BaseAddr + "/radio/coampaign_detail/" + initBean.getCampaing().get(0).getId();
                        if (Constants.isLogin && (Constants.userMode != null)) {
                            url += "/" + Constants.userMode.getId();
                        }
                    }
                    Intent intent = new Intent(this, MusicHtmlActivity.class);
                    intent.putExtra("htmlurl", url);
                    intent.putExtra("htmltitle", initBean.getCampaing().get(0).getTitle());
                    intent.putExtra("providerLogo", "-2");
                    intent.putExtra("eventid", String.valueOf(initBean.getCampaing().get(0).getId()));
                    intent.putExtra("imgurl", initBean.getCampaing().get(0).getCover());
                    intent.putExtra("type", "2");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MusicHtmlActivity.class);
                    intent.putExtra("htmlurl", initBean.getUrlInfo());
                    intent.putExtra("htmltitle", initBean.getUrlName());
                    intent.putExtra("type", "3");
                    intent.putExtra("version", version);
                    startActivity(intent);
                }
                finish();
                // Marks navigation as done so a pending 102 or the countdown cannot call skip
                // again.
                bFinish = true;
            }
		}
	}
    /**
     * Runs after a successful login, because each request reads the logged-in user's id.
     */
    private void postEvent() {
        getFavorAlbumList();
        getEventNum();
        getNewMsgNum();
    }
    /**
     * 获取我喜欢专辑列表
     */
    private void getFavorAlbumList() {
        new FavouriteApi().getFavouriteAlbumList(this, Constants.userMode.getId(), new CallBack<FavouriteAlbumListBean>(this) {
            @Override
            public void onResultOk(FavouriteAlbumListBean result) {
                if (result != null) {
                    // The favourite total feeds the red-point counter.
                    RedPointEvent.getInstance().setFavouriteNum(result.getTotal());
                }
            }
        });
    }
    /**
     * 获取我参与的活动的通知数量
     */
    private void getEventNum() {
        new MyActivityApi().getMyActivityList(this, 0, UserInfo.getUser().getId(), 0, new CallBack<MyActivityListBean>(this) {
            @Override
            public void onResultOk(MyActivityListBean result) {
                super.onResultOk(result);
                // Only the increase over the count stored under "event_number" plus user id is
                // shown. For example, 7 now against 5 stored sets 2; if the count is equal or
                // lower, nothing is set.
                int newEventCount = result.getCount();
                RedPointEvent event = RedPointEvent.getInstance();
                int oldEventCount = SharePreferenceDataUtil.getSharedIntData(StartActivity.this, "event_number" + UserInfo.getUser().getId());
                if (newEventCount > oldEventCount) {
                    int eventNo = newEventCount - oldEventCount;
                    event.setEventNum(eventNo);
                }
            }
        });
    }
    /**
     * 获取我的消息数量
     */
    private void getNewMsgNum() {
        new MyMessageApi().getNewMsgNum(this, -1, Constants.userMode.getId(), UserInfo.getAnchorId(), new CallBack<NewMsgBean>(this) {
            @Override
            public void onResultOk(NewMsgBean result) {
                super.onResultOk(result);
                RedPointEvent event = RedPointEvent.getInstance();
                // Message types map by setter: 0 to notice, 1 to comment, 2 to private. Other
                // types are ignored, and getEntity gives the total.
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
                // The singleton is posted on both the result and onNull paths, so subscribers
                // refresh their red points either way.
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
     * 获取电台节目列表  只取第一条，判断正在直播
     */
    private void getProgramList(final String id) {

        //当前日期
        String startdate = DateUtil.getYMD(new Date());
        // Start and end are both today's date, so only today's schedule is requested.
        String enddate = DateUtil.getYMD(new Date());
        // Falls back to the device MAC when no user is logged in.
        String userId;
        if (null != Constants.userMode && Constants.isLogin) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }

        new RadioApi().getProgramList(this, Constants.MAC, id, startdate, enddate, userId, new CallBack<ProgramListModel>(this) {
            @Override
            public void onResultOk(ProgramListModel result) {
                super.onResultOk(result);
                if (result.getCon() != null && result.getCon().size() > 0 && result.getCon().get(0) != null) {
                    if (result.getCon().get(0).getProgamlist() != null && result.getCon().get(0).getProgamlist().size() > 0) {
                        // With interactive model "1", the first program of type "1" plays through
                        // fastZhiboPlay. Otherwise it is copied into the shared
                        // Constants.curEntity, started in MyPlayer and opened in
                        // LiveChatRoomActivity with status "2".
                        String interactiveModelType = result.getInteractiveModelType();
                        String playUrl = result.getBroadcastPlayUrl();
                        // Only the first entry of type "1" is acted on.
                        for (int i = 0; i < result.getCon().get(0).getProgamlist().size(); i++) {
                            if ("1".equals(result.getCon().get(0).getProgamlist().get(i).getType())) {
                                ProgramListModel.ProgramItem.ProgamlistEntity info = result.getCon().get(0).getProgamlist().get(i);
                                if ("1".equals(interactiveModelType)) {
                                    PlayerUtil.fastZhiboPlay(StartActivity.this, info.getChannelId(), info.getBroadcastName(), playUrl, info.getId(), info.getName(), true);
                                } else {
                                    if (Constants.curEntity == null) {
                                        Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
                                    }
                                    Constants.curEntity.setChannelId(info.getChannelId());
                                    Constants.curEntity.setPlayUrl(playUrl);
                                    Constants.curEntity.setType("1");
                                    // The start and end times are parsed from the program date
                                    // joined to each time by a space.
                                    Constants.startTime = TimerUtils.getHourMinitesByDate(info.getProgramDate() + " " + info.getStartTime());
                                    Constants.endTime = TimerUtils.getHourMinitesByDate(info.getProgramDate() + " " + info.getEndTime());
                                    Constants.curEntity.setId(info.getId());
                                    Constants.curEntity.setLogoList(info.getLogoList());
                                    Constants.curEntity.setBroadcastName(info.getBroadcastName());
                                    Constants.curEntity.setName(info.getName());
                                    Constants.curEntity.setColumnRoomId(info.getColumnRoomId());
                                    Constants.curEntity.setColumnId(info.getColumnId());
                                    // "-1" is set as the current column id while this program
                                    // plays.
                                    Constants.curColumnId = "-1";
                                    MyPlayer.getInstance(StartActivity.this).play(playUrl);
                                    Intent intent = new Intent(StartActivity.this, LiveChatRoomActivity.class);
                                    intent.putExtra("isNewList", true);
                                    intent.putExtra("roomId", info.getColumnRoomId());
                                    intent.putExtra("columnId", info.getColumnId());
                                    intent.putExtra("programId", info.getId());
                                    intent.putExtra("status", "2"); // 正在直播
                                    intent.putExtra("broadcastId", info.getChannelId());
                                    intent.putExtra("broadcastName", info.getBroadcastName());
                                    startActivity(intent);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        });
    }
}

/*
 * Application subclass that prepares the whole process once at start-up. onCreate stores the
 * static instance, configures the network environment, installs the crash handler, and fills
 * screen and device constants. It then starts the share, store and crash-report SDKs, sets up an
 * image loader with a limited disk cache, and starts the NIM client with any saved login. The
 * static helpers GetStrings and getAppVersionName reach the app through mInstance, so they work
 * only after onCreate has set it. attachBaseContext installs MultiDex, which runs before onCreate.
 */
package com.calvetia.reducefat.module.homepage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.github.mzule.activityrouter.annotation.Modules;
import com.hzlh.sdk.constant.Screen;
import com.hzlh.sdk.ui.BaseApp;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brinonor.library.utils.Constants;
import com.tencent.bugly.crashreport.CrashReport;
import com.calvetia.reducefat.components.emoji.EmojiUtil;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.nim.cache.DemoCache;
import com.calvetia.reducefat.module.nim.preference.Preferences;
import com.calvetia.reducefat.util.CrashHandler;
import com.calvetia.reducefat.util.FileUtils;
import com.calvetia.reducefat.util.ShareUtil;
import com.youzan.sdk.YouzanSDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Names the three router modules whose routes are merged for this app.
 */
@Modules({"app", "ljModule", "wyhModule"})
public class CntCenteApp extends BaseApp {

    // Stays null until onCreate runs; every static helper in this class reads it.
    private static CntCenteApp mInstance;

    public static CntCenteApp getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that later steps, including the emoji-parsing thread,
        // can reach the app through mInstance.
        mInstance = this;
        HttpClentLinkNet.configEnvironment("2");
        HttpClentLinkNet.configAppSetting();
        // Both operands are the same literal, so the crash handler is installed on every start.
        if ("release".equals("release")) {
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(getApplicationContext());
        }
        initApplication();

        String cacheImagePath = FileUtils.getCacheDir(this);
        // The cache from createDiskCache already carries its own limits; the size and count given
        // here describe the same 104,857,600 bytes (100 × 1024 × 1024) and 500 files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .diskCache(createDiskCache(new File(cacheImagePath)))
                .diskCacheSize(100 * 1024 * 1024)
                .diskCacheFileCount(500)
                .build();

// Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);

        // DemoCache must get its context before NIMClient.init, because loginInfo(), evaluated as
        // an argument to init, writes the account into DemoCache.
        DemoCache.setContext(this);
        // 云信sdk相关业务初始化
        NIMClient.init(this, loginInfo(), options());
    }

    // Size- and count-limited cache in dir; null lets the loader build its default limited cache.
    private static DiskCache createDiskCache(File dir) {
        try {
            // The arguments are the cache directory, no reserve directory, hash-code file names, a
            // limit of 104,857,600 bytes and a limit of 500 files. A failure to open the directory
            // yields null.
            return new LruDiskCache(dir, null, new HashCodeFileNameGenerator(), 100 * 1024 * 1024, 500);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // The four overrides below return fixed values that BaseApp reads.
    @Override
    public String getProvideCode() {
        return "3010";
    }

    @Override
    public String getOssPrefix() {
        return "cdn.example/";
    }

    @Override
    public String getOssPrefix2() {
        return "examplebucket.oss";
    }

    @Override
    public boolean openOssSupport() {
        return true;
    }

    // Runs inside onCreate after mInstance is set. It records the screen size and MAC address in
    // Constants, starts the YouZan and share SDKs, and prepares storage. It then parses emoji data
    // off the main thread and starts Bugly.
    private void initApplication() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Constants.screenWidth = dm.widthPixels;
        Constants.screenHeight = dm.heightPixels;
        // init YouZan SDK
        YouzanSDK.init(this, "YOUR_YOUZAN_CLIENT_ID");
        ShareUtil.getInstance(this).init();
        Constants.MAC = UploadUserAction.getMacAddress(CntCenteApp.this);
        FileUtils.initStorage(Constants.filePath);
        //解析数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                EmojiUtil.getEmojiData(mInstance);
            }
        }).start();

        // Bugly 启动
        Context context = getApplicationContext();
// 获取当前包名
        String packageName = context.getPackageName();
// 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
// 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Only the main process, whose name equals the package name, uploads reports. For example,
        // with package "a.b" a process named "a.b:push" does not upload. A null name, returned
        // when /proc could not be read, is also allowed to upload.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so secondary dex classes are loadable by the
        // time onCreate touches the SDKs.
        MultiDex.install(this);
    }

    // Reads from the preferences file named after the package and returns defaultValue when the key is
    // absent. Fails if called before onCreate.
    public static String GetStrings(String key, String defaultValue) {
        SharedPreferences mySharedPreferences = getInstance().getSharedPreferences(getInstance().getPackageName(), Context.MODE_PRIVATE);
        return mySharedPreferences.getString(key, defaultValue);
    }

    // 得到版本的名字
    public static String getAppVersionName() {
        // Stays "" when the lookup fails. This includes a call made before onCreate, because the
        // NullPointerException from a null mInstance is caught by the same handler.
        String versionName = "";
        try {
            PackageManager pm = mInstance.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mInstance.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

    }

    // Reads the first line of /proc/<pid>/cmdline. Arguments in that file are NUL-separated, and
    // String.trim strips the trailing NUL characters because their code is below a space. Returns
    // null when the file is empty or any error occurs.
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    private SDKOptions options() {
        SDKOptions options = new SDKOptions();

// 配置保存图片，文件，log 等数据的目录
        String rootDir = Environment.getExternalStorageDirectory() + "/" + this.getPackageName() + "/nim";
        options.sdkStorageRootPath = rootDir;

// 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

// 配置附件缩略图的尺寸大小，
        options.thumbnailSize = Screen.width / 2;

        return options;
    }

    // 未保存帐号或令牌时返回 null
    private LoginInfo loginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();

        LoginInfo loginInfo = null;
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            // DemoCache gets the lower-cased account, while LoginInfo keeps the account exactly as
            // saved.
            DemoCache.setAccount(account.toLowerCase());
            loginInfo = new LoginInfo(account, token);
        }
        return loginInfo;
    }
}

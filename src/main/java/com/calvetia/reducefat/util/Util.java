/*
 * Shared helpers: unit conversion, click debouncing, date formatting and comparison, touch
 * handling for scrollable inputs, the playback service's foreground notification, and persistence
 * of the current playback item. The save/load pairs turn Constants.curEntity and Constants.curSong
 * into JSON with Gson. They store it through SharePreferenceDataUtil under KEY_ZHIBO and KEY_SONG,
 * using CntCenteApp.getInstance() as the context. The get methods overwrite the Constants fields
 * only when a stored value parses.
 */
package com.calvetia.reducefat.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.brinonor.library.helper.user.AlbumInfoBean;
import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.homepage.CntCenteApp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 常用工具
 */
public class Util {

    /** 播放通知的 id，与 NoticePlayBar 相同，后者会替换这里的通知 */
    private static final int NOTIFICATION_ID = 3010;
    private static final String CHANNEL_ID = "play";

    /** 当前播放的直播节目、点播单曲在本地配置中的键 */
    private static final String KEY_ZHIBO = "zhibo_json";
    private static final String KEY_SONG = "song_json";

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Time of the last accepted click. It is shared by every caller of isFastDoubleClick, so a
     * click in one place blocks a click elsewhere within the window.
     */
    private static long lastClickTime;

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values; for
        // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 两次点击间隔不到 800 毫秒时返回 true
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // The time >= lastClickTime test lets a click through if the clock moved backwards. A
        // rejected click does not update lastClickTime, so clicks at 0, 500 and 900 ms give false,
        // true, false: the window is measured from the last accepted click.
        if (time - lastClickTime < 800 && time >= lastClickTime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 专辑（点播）类型：打开专辑页、可以直接播放的内容类型
     */
    public static boolean isAlbum(String type) {
        return "1".equals(type) || "5".equals(type) || "6".equals(type) || "-11".equals(type);
    }

    /**
     * 删除目录及其中的文件
     */
    public static boolean deleteDir(File dir) {
        return FileUtils.deleteDir(dir);
    }

    /**
     * 字符串列表用逗号连接，如 ["a","b"] 得到 "a,b"
     */
    public static String list2String(List<String> list) {
        if (list == null) {
            return "";
        }
        return TextUtils.join(",", list);
    }

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getDate() {
        // A fresh SimpleDateFormat is built per call, so no instance of this non-thread-safe class
        // is shared.
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * 比较两个时间（"yyyy-MM-dd HH:mm:ss"，也可以只到分钟或日期）：
     * date1 晚于 date2 返回 1，早于返回 -1，相同或无法解析返回 0
     */
    public static int compare_date(String date1, String date2) {
        Date d1 = parseDate(date1);
        Date d2 = parseDate(date2);
        // Unparseable input returns 0, the same as equal times, so callers cannot tell the two
        // cases apart.
        if (d1 == null || d2 == null) {
            return 0;
        }
        if (d1.getTime() > d2.getTime()) {
            return 1;
        } else if (d1.getTime() < d2.getTime()) {
            return -1;
        }
        return 0;
    }

    private static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        String s = date.trim();
        // Patterns are tried longest first. setLenient(false) rejects out-of-range fields such as
        // month 13. The index check below rejects leftover text, so a date followed by extra
        // characters fails every pattern and gives null.
        for (String pattern : new String[]{DATE_FORMAT, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date d = format.parse(s, position);
            if (d != null && position.getIndex() == s.length()) {
                return d;
            }
        }
        return null;
    }

    /**
     * 放在 ScrollView 里的多行输入框：内容能滚动时由输入框自己处理滑动
     */
    public static void handleScroll(EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The input field keeps the gesture only when its text can scroll in either
                // direction; otherwise the parent ScrollView scrolls as usual.
                if (v.canScrollVertically(1) || v.canScrollVertically(-1)) {
                    if (v.getParent() != null) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && v.getParent() != null) {
                        // At finger up the parent may intercept again, so the next gesture outside
                        // the field still scrolls the page.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves the event to the EditText's own handling of cursor,
                // selection and scrolling.
                return false;
            }
        });
    }

    /**
     * 播放服务启动时显示通知并转为前台服务
     */
    public static void showNotification(Service service) {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, where a notification needs one to be
        // shown.
        if (Build.VERSION.SDK_INT >= 26 && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(service.getString(R.string.app_name))
                .setOngoing(true)
                .build();
        // IMPORTANCE_LOW keeps the notification silent, and setOngoing keeps the user from swiping
        // it away while the service runs in the foreground.
        service.startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * 保存当前播放的直播节目（Constants.curEntity），下次启动时由 getZhiboFromJson 恢复
     */
    public static void saveZhiboToJson() {
        save(KEY_ZHIBO, Constants.curEntity);
    }

    public static void getZhiboFromJson() {
        ProgramListModel.ProgramItem.ProgamlistEntity entity = load(KEY_ZHIBO, ProgramListModel.ProgramItem.ProgamlistEntity.class);
        // A missing or unreadable stored value leaves Constants.curEntity unchanged.
        if (entity != null) {
            Constants.curEntity = entity;
        }
    }

    /**
     * 保存当前播放的单曲（Constants.curSong），下次启动时由 getSongFromJson 恢复
     */
    public static void saveSongToJson() {
        save(KEY_SONG, Constants.curSong);
    }

    public static void getSongFromJson() {
        AlbumInfoBean.AlbumSongInfo song = load(KEY_SONG, AlbumInfoBean.AlbumSongInfo.class);
        if (song != null) {
            Constants.curSong = song;
        }
    }

    private static void save(String key, Object obj) {
        Context context = CntCenteApp.getInstance();
        // A null object is not written, so the previously stored JSON stays in place.
        if (context == null || obj == null) {
            return;
        }
        SharePreferenceDataUtil.setSharedStringData(context, key, new Gson().toJson(obj));
    }

    private static <T> T load(String key, Class<T> cls) {
        Context context = CntCenteApp.getInstance();
        if (context == null) {
            return null;
        }
        String json = SharePreferenceDataUtil.getSharedStringData(context, key);
        // Returns null when there is no context or nothing is stored; malformed JSON, caught as
        // JsonSyntaxException below, also gives null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}

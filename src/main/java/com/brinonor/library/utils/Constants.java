package com.brinonor.library.utils;

import android.os.Environment;

import com.brinonor.library.helper.user.AlbumInfoBean;
import com.brinonor.library.helper.user.ColumnHistoryBean;
import com.brinonor.library.helper.user.LabelBean;
import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.helper.user.TVDemandBean;
import com.brinonor.library.helper.user.UserBean;
import com.brinonor.library.helper.user.UserMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 全局共享的状态和常量：当前用户、登录标记、当前播放的节目/歌曲/专辑/栏目、开关、屏幕尺寸、MAC、文件路径等。
 * Everything here is plain static state that any screen may read or overwrite; nothing is persisted.
 */
public class Constants {

    /************************** 用户 **************************/
    /**
     * The logged-in user, or null when logged out. UserInfo.getUser() wraps it so readers never get
     * null.
     */
    public static UserMode userMode;
    /**
     * The full user info (accounts, bindings, NIM login), or null until getUserInfo has answered.
     */
    public static UserBean userBean;
    /**
     * Set on a successful login and cleared on logout. Most screens check it together with userMode.
     */
    public static boolean isLogin = false;
    /**
     * Level icon of the user, worked out by UserInfo.getUserLevelIcon after login.
     */
    public static String levelIcon = "";
    /**
     * Display name of the points currency; the server's alias replaces it at start.
     */
    public static String scoreName = "积分";
    /**
     * Label pages loaded at first start and walked by SetLabelActivity.
     */
    public static List<LabelBean.Label> labelList = new ArrayList<>();
    /**
     * Device MAC address, set by the application at start. It stands in for the user id when no one
     * is logged in.
     */
    public static String MAC = "";
    /**
     * Public IP address of the device, filled in by the statistics lookup.
     */
    public static String IP = "";
    /**
     * A per-start id (the start time in milliseconds), used to key local marks.
     */
    public static String LocalUserId = "";
    /**
     * Router / intent key under which a user id is passed to the user detail screen.
     */
    public static final String userId = "userId";
    /**
     * Marker of the user id inside a WeChat matrix link; when set, shared links have it replaced by
     * "-1".
     */
    public static String WX_JUZHEN_USERID = "";
    /**
     * Presenter flag ("1" or "0") of the user being replied to, stored before a reply event is
     * posted.
     */
    public static String replyedUserIsAnchor;

    /************************** 当前播放 **************************/
    /**
     * The live program now playing (columnId "-1").
     */
    public static ProgramListModel.ProgramItem.ProgamlistEntity curEntity;
    /**
     * The song now playing.
     */
    public static AlbumInfoBean.AlbumSongInfo curSong;
    /**
     * The album the current song belongs to.
     */
    public static AlbumInfoBean curAlbum;
    /**
     * Column of the current playback: "-1" live, "-2" single song, "-3"/"-5" streams, "-4" downloads,
     * "-6" TV on demand, otherwise an album column id. Empty means nothing has played yet; it is
     * never null because readers call equals on it.
     */
    public static String curColumnId = "";
    /**
     * Player layout of the tracked radio ("1", "2" or "4"); null until a radio is chosen.
     */
    public static String modelType;
    /**
     * Start and end of the current live program as "HH:mm".
     */
    public static String startTime = "";
    public static String endTime = "";
    /**
     * Past programs of the current column, shared between the chat room and the history list.
     */
    public static List<ColumnHistoryBean.ColumnBean> columnList = new ArrayList<>();
    /**
     * Episodes of the TV programme on demand, used to play the next one.
     */
    public static List<TVDemandBean.TVDemandItem> tvDemandList = new ArrayList<>();
    /**
     * True when the radio tab itself was tapped (not a switch from another screen).
     */
    public static boolean clickTab = false;

    /************************** 定时关闭 **************************/
    /**
     * Sleep timer: on/off, its kind ("1" to "4", "0" none) and the remaining count.
     */
    public static boolean is_open_timer = false;
    public static String closeSelfType = "0";
    public static int allTimer = 0;

    /************************** 开关与标记 **************************/
    /**
     * Server switches read at start (gift box, start-up ad, labels).
     */
    public static boolean switchGiftOpen = false;
    public static boolean switchAdViewOpen = false;
    public static boolean switchTagOpen = false;
    /**
     * True once the start screen has run, so a push opens its target directly.
     */
    public static boolean isPushLogin = false;
    /**
     * True while the app is in the background.
     */
    public static boolean isBackground = false;
    public static boolean is_ok = false;
    public static boolean is_can = false;
    /**
     * Time of the last menu reload, in milliseconds.
     */
    public static long curMilliseconds = 0;
    /**
     * Current statistics module (code and name).
     */
    public static String modulesId = "";
    public static String modulesName = "";
    /**
     * Key of the spread ad slot requested at start.
     */
    public static final String adview_key = "adview_key";

    /************************** 设备 **************************/
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Address of the last connected body-fat scale; empty until one is connected.
     */
    public static String tzc_bluetooth = "";
    /**
     * Folder of downloaded audio, ending with a separator because file names are appended to it.
     */
    public static String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator
            + "reducefat" + File.separator + "download" + File.separator;

    /************************** 体测 **************************/
    /**
     * Extra keys of the measurement report: the record and its weight and fat changes.
     */
    public static final String MEASUREBODY_DATA = "MEASUREBODY_DATA";
    public static final String MEASUREBODY_WEIGHT = "MEASUREBODY_WEIGHT";
    public static final String MEASUREBODY_FAT = "MEASUREBODY_FAT";
}

/*
 * Sends user-behaviour statistics to a server as POST requests that return nothing to the caller.
 * Most reports build their parameters through getMap, which adds a type key, fixed app identity
 * fields and a user id. Each method then appends its own event fields and posts to a path under
 * User_Behavior or BaseAddr. countApp works in two steps: an asynchronous GET fetches the device's
 * network IP, and only a usable reply triggers countUser, which sends the device details. Some
 * calls also write shared state into Constants (IP, modulesId, modulesName) that other code can
 * read.
 */
package com.calvetia.reducefat.Api.countBehavior;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/*
 * 功能描述：统计用户行为接口实现
 */
public class CountBehaviorApi implements CountBehaviorDao {

    /**
     * The one shared instance, created on first use by getInstance and reused after that.
     */
    private static CountBehaviorApi mInstance;

    /**
     * Private, so the only way to get an instance is through getInstance.
     */
    private CountBehaviorApi() {
    }

    /**
     * Creates the instance on the first call, then returns that same object on every later call.
     */
    public static CountBehaviorApi getInstance() {
        if (mInstance == null) {
            mInstance = new CountBehaviorApi();
        }
        return mInstance;
    }

    /**
     * 统计用户行为日志，获取基础参数,例如 用户id,系统统计码,appType 等
     * @param typeName 统计标识 "type","businessType"
     * @param type 相对应的值
     * @return 添加完 基本信息后的map
     */
    private HashMap<String, String> getMap(final String typeName, final String type) {
        // HttpMap.getMap hands a map to addParams for filling and returns it, so every key below
        // is in the map before getMap returns it to the caller.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // typeName is the key and type is its value, so callers choose the key name. For
                // example, getMap("type", "2") adds type=2, while countDuration uses the key
                // "businessType" instead.
                map.put(typeName, type);
                map.put("systemName", "脂舍家");
                map.put("systemCode", HttpClentLinkNet.providerCode);
                map.put("appName", "脂舍家");
                map.put("appType", "2");
                // The account id is used only when the user is logged in and userMode is non-null.
                // Otherwise the device MAC stands in, so reports from logged-out sessions still
                // carry a device-level id.
                if (Constants.isLogin && Constants.userMode != null) {
                    map.put("userId", Constants.userMode.getId());
                } else {
                    map.put("userId", Constants.MAC);
                }
            }
        });
        return map;
    }

    /**
     * 统计app 启动次数，传输用户手机相关信息
     * @param context
     * @param type
     */
    @Override
    public void countApp(final Context context, final String type) {
        // 发送http请求 获取当前网络ip 拼装字段后上报
        String url = com.brinonor.library.rx.net.NetManager.baseUrl("http://ipof.in/json");
        // The request runs in the background, and countApp returns before any reply arrives. Only
        // the callback below can start the device report.
        YRequest.getInstance().get(url, new HashMap<String, String>(), new Callback() {
            // If the request fails, the event is dropped: nothing is retried and countUser is
            // never called.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole reply body as one string before parsing it.
                String jsStr = response.body().string();
                if (jsStr != null) {
                    try {
                        JSONObject cp = new JSONObject(jsStr);
                        // The report is sent only when the reply is a JSON object with an "ip"
                        // field. If the JSON is malformed, the exception is swallowed and no
                        // report goes out.
                        if (cp.has("ip")) {
                            String ip = cp.getString("ip");
                            // context and type are the final parameters of countApp, captured by
                            // the anonymous callback.
                            countUser(context, type, ip);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });

    }

    /**
     * 上报设备信息及当前网络ip
     * @param context
     * @param type
     * @param ip
     */
    private void countUser(Context context, String type, String ip) {
        String url = HttpClentLinkNet.User_Behavior + "/behaviour/app";
        // The IMEI comes from the telephony service of the context passed into countApp.
        TelephonyManager mTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = mTm.getDeviceId();
        HashMap<String, String> map = getMap("type", type);
        // Stores the fetched IP in Constants.IP as a side effect, so Constants.IP holds it only
        // after the first successful countApp round-trip.
        Constants.IP = ip;
        map.put("imei", imei);
        // os and deviceName are always sent as empty strings, so the keys are present but carry no
        // data.
        map.put("os", "");
        map.put("sysVersion", Build.VERSION.RELEASE);
        map.put("deviceName", "");
        map.put("manufacturer", Build.MANUFACTURER);
        // Screen size is built from Constants as width x height; for example, 1080 and 1920 give
        // "1080x1920".
        map.put("distinguishability", Constants.screenWidth + "x" + Constants.screenHeight);
        map.put("phoneModel", Build.MODEL);
        map.put("mac", Constants.MAC);
        map.put("ip", ip);
        // Posted with no callback, so the caller never learns whether the report succeeded.
        YRequest.getInstance().post(url, map);
    }

    /**
     * freqName  统计电台统计id ，电台名称
     * @param type 1 切换电台 2 进入热门电台 3收听结束
     * @param freqId 电台id
     * @param freqName 电台名称
     */
    public void countFreq(String type, String freqId, String freqName) {
        // countFreq is not declared in CountBehaviorDao, so it can only be called through a
        // CountBehaviorApi reference. It posts the frequency id and name together with getMap's
        // common fields.
        String url = HttpClentLinkNet.User_Behavior + "/behaviour/freq";
        HashMap<String, String> map = getMap("type", type);
        map.put("freqId", freqId);
        map.put("freqName", freqName);
        YRequest.getInstance().post(url, map);
    }

    /**
     * 统计专辑点击量
     * @param type 1 点击首页某个item 2 点击首页更多 3  点击 热门专辑的item 4按就专辑搜索  (这里统计的操作包括搜索)
     * @param albumId 专辑唯一id
     * @param albumName 专辑名
     */
    @Override
    public void countAlbum(String type, String albumId, String albumName) {
        // Posts the album id and name with the common fields; type says where the click came from.
        String url = HttpClentLinkNet.User_Behavior + "/behaviour/album";
        HashMap<String, String> map = getMap("type", type);
        map.put("albumId", albumId);
        map.put("albumName", albumName);
        YRequest.getInstance().post(url, map);
    }

    /**
     * 单集 的统计
     * @param type 1 点击首页某个item 2 点击首页更多 3  点击 热门专辑的item 4按就专辑搜索  (这里统计的操作包括搜索)5收听结束
     * @param albumId 专辑唯一id
     * @param albumCode 专辑统计代码
     * @param singleId 单集唯一id
     * @param singleCode 单集统计代码
     */
    @Override
    public void countSingle(String type, String albumId, String albumCode, String singleId, String singleCode) {
        // Reports one episode together with its album, sending both ids and both statistics codes.
        String url = HttpClentLinkNet.User_Behavior + "/behaviour/single";
        HashMap<String, String> map = getMap("type", type);
        map.put("albumId", albumId);
        map.put("albumCode", albumCode);
        map.put("singleId", singleId);
        map.put("singleCode", singleCode);
        YRequest.getInstance().post(url, map);
    }

    /**
     * 1 新闻点击，
     * @param type  217 点击首页新闻某条 218  专题点击,219 活动点击
     * @param newsId 新闻 专题，活动 id
     * @param newsName 新闻 专题，活动 名字
     */
    @Override
    public void countNews(String type, String newsId, String newsName) {
        // Posts the news, topic or activity id and name; type tells the three kinds apart.
        String url = HttpClentLinkNet.User_Behavior + "/behaviour/news";
        HashMap<String, String> map = getMap("type", type);
        map.put("newsId", newsId);
        map.put("newsName", newsName);
        YRequest.getInstance().post(url, map);
    }

    /**
     * 牛人榜单，运动 流行榜单
     * @param type 统计类型，为 "2" 时记录当前模块
     * @param modulesId 放的是statistics code
     * @param modulesName 传的是名字 牛人榜单，运动 流行榜单
     */
    @Override
    public void countModules(String type, String modulesId, String modulesName) {
        String url = HttpClentLinkNet.User_Behavior + "/behaviour/modules";
        // type must be non-null, or equals throws. When type is "2", the module is recorded in
        // Constants before the report is posted; any other type leaves Constants unchanged.
        if (type.equals("2")) { // 记录当前进入的模块
            Constants.modulesId = modulesId;
            Constants.modulesName = modulesName;
        }

        HashMap<String, String> map = getMap("type", type);
        map.put("modulesId", modulesId);
        map.put("modulesName", modulesName);
        YRequest.getInstance().post(url, map);
    }

    /**
     * 精彩节目
     * @param type : 1 进入精彩节目推荐界面 2.点击电台
     * @param freqId 选择统计ID
     * @param freqName 电台名称
     * @param programId 节目ID
     * @param programName 节目名称
     */
    @Override
    public void countProgram(String type, String freqId, String freqName, String programId, String programName) {
        // Sends both the frequency and the programme identifiers in one report.
        String url = HttpClentLinkNet.User_Behavior + "/behaviour/program";
        HashMap<String, String> map = getMap("type", type);
        map.put("freqId", freqId);
        map.put("freqName", freqName);
        map.put("programId", programId);
        map.put("programName", programName);
        YRequest.getInstance().post(url, map);
    }

    /**
     * 统计停留时间
     * @param type 业务类型 1电台 2专辑 3单集 4新闻 5精彩节目
     * @param businessId 电台、专辑、单集，新闻，节目id
     * @param startTime  统计初始时间（时间戳）
     * @param endTime    统计结束时间（时间戳）
     */
    @Override
    public void countDuration(String type, String businessId, String startTime, String endTime) {
        String url = HttpClentLinkNet.User_Behavior + "/behaviour/duration";
        // The type goes under "businessType" instead of "type". For example, countDuration("2",
        // id, s, e) sends businessType=2 and no type field. The start and end times are passed on
        // as the given strings.
        HashMap<String, String> map = getMap("businessType", type);
        map.put("businessId", businessId);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        YRequest.getInstance().post(url, map);
    }

    /**
     * 历史收听记录
     * @param pid    当前收听的电台id
     * @param cid    当前收听的节目的id
     * @param providerCode 客户端系统id
     * @param type 用途类型    1应用下载     2电台
     * @param channelType 渠道类型   1手机 2网站 3微博 4微信
     */
    @Override
    public void countUserAction(String pid, String cid, String providerCode, String type, String channelType) {
        // Posts to BaseAddr rather than User_Behavior and builds its own map, so it has none of
        // getMap's systemName, appName or appType fields. The user id goes under "uid", using the
        // same login-or-MAC fallback.
        String url = HttpClentLinkNet.BaseAddr + "/phoneUser/record";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("cid", cid);
                map.put("pid", pid);
                map.put("providerCode", providerCode);
                map.put("type", type);
                String uid;
                if (Constants.isLogin && Constants.userMode != null) {
                    uid = Constants.userMode.getId();
                } else {
                    uid = Constants.MAC;
                }
                map.put("uid", uid);
                // channelType is left out entirely when it is null or empty, rather than sent
                // blank.
                if (!TextUtils.isEmpty(channelType))
                    map.put("channelType", channelType);
            }
        });
        YRequest.getInstance().post(url, map);
    }

    /**
     * 用户登录统计
     */
    @Override
    public void countUserLogin() {
        // Reports a login with status 1 and type 1. The uuid is always the device MAC, whatever
        // the login state.
        String url = HttpClentLinkNet.BaseAddr + "/phoneUser/iphoneNotice";
        final HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("status", "1");
                map.put("type", "1");
                map.put("uuid", Constants.MAC);
            }
        });
        YRequest.getInstance().post(url, map);
    }

    /**
     * 统计用户登出
     */
    @Override
    public void countUserLogout() {
        // Same endpoint and fields as the login report; only status differs, "2" instead of "1".
        String url = HttpClentLinkNet.BaseAddr + "/phoneUser/iphoneNotice";
        final HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("status", "2");
                map.put("type", "1");
                map.put("uuid", Constants.MAC);
            }
        });
        YRequest.getInstance().post(url, map);
    }

    /**
     * 统计启动用户信息
     */
    @Override
    public void countUserStart() {
        // Sends exactly the same endpoint, fields and values as countUserLogin, so the server gets
        // identical requests for a login and an app start.
        String url = HttpClentLinkNet.BaseAddr + "/phoneUser/iphoneNotice";
        final HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("status", "1");
                map.put("type", "1");
                map.put("uuid", Constants.MAC);
            }
        });

        YRequest.getInstance().post(url, map);
    }

    /**
     * 统计健身课程视频
     * @param modulesId 统计ID
     * @param modulesName 模块名称
     * @param type 1 点击首页某个item加入 2 点击首页更多 3  点击 热门专辑的item加入 4按就专辑搜索  (这里统计的操作包括搜索)5收听结束
     * @param videoModulesFalg
     */
    @Override
    public void countVideo(String modulesId, String modulesName, String type, String videoModulesFalg) {
        // Posts videoModulesFalg under a key spelled exactly like the parameter, alongside the
        // module id, module name and getMap's common fields.
        String url = HttpClentLinkNet.User_Behavior + "/behaviour/videoModules";
        HashMap<String, String> map = getMap("type", type);
        map.put("modulesId", modulesId);
        map.put("modulesName", modulesName);
        map.put("videoModulesFalg", videoModulesFalg);
        YRequest.getInstance().post(url, map);
    }

    @Override
    public void playerException(final int errorCode, final String wrongAddress) {
        // Builds its own map with no user id or system code. errorCode is converted to text, so
        // 404 is sent as "404".
        String url = HttpClentLinkNet.User_Behavior + "/behaviour/playerException";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("errorCode", String.valueOf(errorCode));
                map.put("phoneModel", Build.MODEL); // 手机型号
                map.put("phoneOperatingSystem", Build.VERSION.RELEASE); // 手机操作系统
                map.put("phoneType", "2");  // 1 苹果 2安卓

                map.put("wrongAddress", wrongAddress);
            }
        });
        YRequest.getInstance().post(url, map);
    }

    /**
     * 统计分享点
     * @param anchorpersonId  主播id
     * @param backListenTime  返听时间
     * @param shareBusinessCode  分享业务统计代码
     * @param shareBusinessId  分享业务id
     * @param shareBusinessType  分享业务类型 1电台 2专辑 3节目 4新闻 5精彩节目
     * @param shareTrench   分享渠道（1.QQ  2.QQ空间  3.HZFM 4.微信   5微信朋友圈  6.新浪    7.分享次数）
     */
    @Override
    public void countShare(final String anchorpersonId, final String backListenTime, final String shareBusinessCode, final String shareBusinessId, final int shareBusinessType, final int shareTrench) {
        // Builds its own map. It repeats getMap's systemCode, systemName and userId fallback, but
        // has no appName, appType or type key. The two int arguments are sent as text; for
        // example, shareTrench 4 becomes "4".
        String url = HttpClentLinkNet.User_Behavior + "/behaviour/share";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorpersonId", anchorpersonId);
                map.put("backListenTime", backListenTime);
                map.put("shareBusinessCode", shareBusinessCode);
                map.put("shareBusinessId", shareBusinessId);
                map.put("shareBusinessType", String.valueOf(shareBusinessType));
                map.put("shareTrench", String.valueOf(shareTrench));
                map.put("systemCode", HttpClentLinkNet.providerCode);
                map.put("systemName", "脂舍家");
                if (Constants.isLogin && Constants.userMode != null) {
                    map.put("userId", Constants.userMode.getId());
                } else {
                    map.put("userId", Constants.MAC);
                }
            }
        });
        YRequest.getInstance().post(url, map);
    }

}

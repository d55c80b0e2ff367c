/*
 * Holds the server addresses the app talks to as mutable static fields, which configEnvironment
 * fills in from an environment code, plus fixed path fragments and an app-setting hook. Until
 * configEnvironment runs, BaseAddr and User_Behavior are empty strings and the share and signup
 * addresses are null, so it has to be called before any request is built from them.
 */
package com.calvetia.reducefat.constant;

import com.brinonor.library.rx.net.NetManager;
import com.hzlh.sdk.pic.YPic;

/**
 * 接口地址配置
 **/

public class HttpClentLinkNet {
    public static final String SHAREPREFERENCE_FILENAME = "framekelmssp_scyt_200";
    public static String UMENG_SHARE_IP; //友盟分享
    public static String BaseAddr = "";
    public static String User_Behavior = "";
    public static String signup_address;
    public static String providerCode = "3010";
    /**
     * These two paths have both a leading and a trailing slash, while VOTE_DETAIL and GAME_DETAIL
     * have neither, so code that joins them must handle both forms.
     */
    public static final String PHOTONEWS_ADDRESS = "/radio/news_detail/";
    public static final String EVENT_ADDRESS = "/radio/coampaign_detail/";
    public static final String VOTE_DETAIL = "radio/vote_detail";
    public static final String GAME_DETAIL = "radio/game_detail";

    //配置不同环境地址,根据服务器找对应的ip端口号
    public static void configEnvironment(String type) {
        // Integer.valueOf throws NumberFormatException for a null or non-numeric type; for example
        // "2" parses to 2 and selects the ONLINE branch.
        int envi = Integer.valueOf(type).intValue();
        switch (envi) {

            case EnvironmentType.TEST: //测试环境
                BaseAddr = "http://203.0.113.10:8081/newAPP/srv";
                User_Behavior = "http://203.0.113.10:8081/businessAnalysis/srv";
                UMENG_SHARE_IP = "http://203.0.113.10:8082/bzyuntingActivity/share";
                signup_address = "http://203.0.113.10:8082/bzyuntingActivity/activity/signUp";
                break;

            case EnvironmentType.GRAY:        //灰度环境
                BaseAddr = "http://gray.api-host.example:8080/xllhsrv/srv";
                User_Behavior = "http://stats-host.example/businessAnalysis/srv";
                UMENG_SHARE_IP = "http://gray.activity-host.example/bzyuntingActivity_new/share";
                signup_address = "http://gray.activity-host.example/bzyuntingActivity_new/activity/signUp";
                break;
            case EnvironmentType.ONLINE:  //正式环境
                BaseAddr = "http://api-host.example/xllhsrv/srv";
                User_Behavior = "http://stats-host.example/businessAnalysis/srv";
                UMENG_SHARE_IP = "http://activity-host.example/bzyuntingActivity_new/share";
                signup_address = "http://activity-host.example/bzyuntingActivity_new/activity/signUp";
                break;
            case EnvironmentType.LOCAL:        //本地环境
                BaseAddr = "http://203.0.113.11:8085/xllhsrv/srv";
                User_Behavior = "http://203.0.113.10:8081/businessAnalysis/srv";
                UMENG_SHARE_IP = "http://203.0.113.10:8082/bzyuntingActivity/share";
                signup_address = "http://203.0.113.10:8082/bzyuntingActivity/activity/signUp";
                break;
            case EnvironmentType.OFFLINE:  //离线环境
                BaseAddr = "http://192.168.1.243:8080/xllhsrv/srv";
                User_Behavior = "http://203.0.113.10:8081/businessAnalysis/srv";
                UMENG_SHARE_IP = "http://203.0.113.10:8082/bzyuntingActivity/share";
                signup_address = "http://203.0.113.10:8082/bzyuntingActivity/activity/signUp";
                break;

            // An unknown code such as "7" leaves all four addresses as they were, but they still
            // go through the rewrite below.
            default:
                break;
        }
        // 设置了 reducefat.server 时,所有地址指向那台服务器(见 README)
        BaseAddr = NetManager.baseUrl(BaseAddr);
        // Each address is rewritten on its own, so a field that is still null after the default
        // case is handed to NetManager.baseUrl as well.
        User_Behavior = NetManager.baseUrl(User_Behavior);
        UMENG_SHARE_IP = NetManager.baseUrl(UMENG_SHARE_IP);
        signup_address = NetManager.baseUrl(signup_address);

    }


    /**
     * app配置
     */
    public static void configAppSetting() {


        //所有图的圆角
        if ("1".equals("0")) {
            YPic.setRoundCorner(true);
        }


    }


}

/*
 * Reads and adjusts the logged-in user's state held in two static fields of Constants: userMode,
 * which carries the role and IDs, and userBean, which carries the UserBean profile. Every method
 * is static and reads those fields at call time, so results follow whatever other code last
 * assigned to them. getUser and getInfo return a new empty object when their field is null, which
 * lets getter chains run while logged out, but writes to that object are lost. Login depends only
 * on userMode being non-null, and role 1 marks an anchor.
 */
package com.brinonor.library.helper.user;

import android.text.TextUtils;

import com.hzlh.sdk.util.YLog;
import com.brinonor.library.utils.Constants;

import java.util.Iterator;
import java.util.List;

/**
 * 用户信息类
 */
public class UserInfo {

    /**
     * A new UserMode is built on every call while logged out, so two calls then return different
     * objects.
     */
    public static UserMode getUser() {
        return Constants.userMode==null ? new UserMode() : Constants.userMode;
    }

    public static UserBean getInfo() {
        return Constants.userBean==null ? new UserBean() : Constants.userBean;
    }


    /**
     * Never returns null; a missing profile or payment section yields a new empty AlipayInfo whose
     * changes are not stored anywhere.
     */
    public static UserBean.ConBean.AlipayInfo getPayInfo() {
        return getInfo().getCon() == null || getInfo().getCon().getAlipayInfo() == null ? new UserBean.ConBean.AlipayInfo()
                : getInfo().getCon().getAlipayInfo();

    }


    /**
     * Returns balanceMoney of the first type 0 account, or 0 when there is no profile, no list or
     * no match; for example accounts [type 1: 50, type 0: 20] give 20.
     */
    public static double getScore() {
        if (getInfo().getCon()==null || getInfo().getCon().getAccountInfo() == null ){
            return 0;
        }

        List<UserBean.ConBean.AccountInfoBean> list = getInfo().getCon().getAccountInfo();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAccountType() == 0) {
                return list.get(i).getBalanceMoney();
            }
        }

        return 0;
    }

    /**
     * Same search as getScore with type 1; for the list [type 1: 50, type 0: 20] it gives 50.
     */
    public static double getBalance() {
        if (getInfo().getCon()==null || getInfo().getCon().getAccountInfo() == null ){
            return 0;
        }

        List<UserBean.ConBean.AccountInfoBean> list = getInfo().getCon().getAccountInfo();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAccountType() == 1) {
                return list.get(i).getBalanceMoney();
            }
        }

        return 0;
    }


    /**
     * Unlike getBalance, writes every type 1 entry, not just the first, and does nothing without a
     * profile or list; it changes Constants.userBean in place, since getInfo returns that object
     * when it is set.
     */
    public static void setBalance(double money) {
        if (getInfo().getCon()==null || getInfo().getCon().getAccountInfo() == null ){
            return ;
        }


        List<UserBean.ConBean.AccountInfoBean> list = getInfo().getCon().getAccountInfo();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAccountType() == 1) { //会员余额
                list.get(i).setBalanceMoney(money);
            }
        }
    }


    /**
     * Picks the icon of the first level whose numeric levelRange is at least myMoney, so the
     * result depends on list order; for ranges "100", "500", "1000", myMoney 300 gives the second
     * icon, 2000 gives the last, and an empty list gives "".
     */
    public static String getUserLevelIcon(double myMoney, UserLevelBean result) {


        String levelIcon = "";
        int i;
        for (i = 0; i < result.getCon().size(); i++) {
            // Double.valueOf throws NumberFormatException for a non-numeric levelRange, which ends
            // the whole call.
            double levelMoney = Double.valueOf(result.getCon().get(i).getLevelRange()).doubleValue();

            if (myMoney <= levelMoney) {

                levelIcon = result.getCon().get(i).getLevelIcon();
                break;
            }


        }

        // 超出所有等级范围时取最高等级的图标
        if (i == result.getCon().size() && i > 0) {
            // i reaches the size only when no break happened; the i > 0 test keeps an empty list
            // from reading index -1.
            levelIcon = result.getCon().get(i - 1).getLevelIcon();
        }

        YLog.i("levelIcon = " + levelIcon);


        return levelIcon;
    }

    /**
     * 功能：是否登录成功
     *
     * @return 是否登录
     */
    public static boolean isLogin() {
        return Constants.userMode != null;
    }

    /**
     * Returns "0" when userBean, its profile or its base section is null.
     */
    public static String getExpertId() {
        return Constants.userBean==null || Constants.userBean.getCon()==null
                || Constants.userBean.getCon().getBaseInfo()==null ? "0" : Constants.userBean.getCon().getBaseInfo().getExpertId();
    }

    /**
     * 功能：是否是专家
     *
     * @return 是否是专家
     */
    public static boolean isExpert() {

        return !"0".equals(getExpertId());
    }

    /**
     * 功能：是否主持人
     *
     * @return 是否主持人
     */
    public static boolean isPresenter(String isPresenter) {
        // Only the exact string "1" counts; a null argument throws NullPointerException.
        return isPresenter.equals("1");
    }

    /**
     * 功能：是否点赞
     *
     * @return 是否点赞
     */
    public static boolean isPraise(int isPraise) {
        return isPraise == 1;
    }

    /**
     * 判断评论是否能够删除
     */
    public static boolean canDelete(String userId) {

        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        // A match with either the current user's anchorperson ID or own user ID allows deletion.
        if (userId.equals(getUser().getAnchorpersonId())) {

            return true;
        }
        if (userId.equals(getUser().getId())) {

            return true;
        }

        return false;
    }

    /**
     * Listeners use their own user ID; any other role uses the anchorperson ID.
     */
    public static String getAnchorpersonUserId() {
        if (getUser().getRole() == 0) { //listener

            return getUser().getId();
        } else {

            return getUser().getAnchorpersonId();
        }

    }



    public static String getUserIdByIsHost(String isAnchorpersonId) {

        // The flag must be non-null, since isPresenter calls equals on it.
        return isPresenter(isAnchorpersonId) ? getUser().getAnchorpersonId(): getUser().getId();
    }


    /**
     * 功能：是否广播剧节目主持人
     *
     * @return 是否广播剧节目主持人
     */
    public static boolean isProgramHost(String programId) {

        if (TextUtils.isEmpty(programId)) {
            return false;
        } else {

            // Reads programId from UserMode and tests it with String.contains rather than
            // equality.
            if (getUser().getRole() == 0 || //listener
                    TextUtils.isEmpty(getUser().getProgramId())) {//anchor
                return false;
            } else if (getUser().getProgramId().contains(programId)) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * 功能：是否微视频节目主持人
     *
     * @return 是否微视频节目主持人
     */
    public static boolean isVideoHost(String videoId) {

        if (TextUtils.isEmpty(videoId)) {
            return false;
        } else {

            if (getUser().getRole() == 0) { //listener
                return false;
            } else {
                // Same order of checks as isProgramHost, applied to the videoId stored on
                // UserMode.
                if (TextUtils.isEmpty(getUser().getVideoId())) {
                    return false;
                }
                if (getUser().getVideoId().contains(videoId)) {
                    return true;
                } else {
                    return false;
                }
            }
        }

    }


    public static String isAnchorPerson() {


        // String form of isAnchor: "1" for role 1, "0" for any other role or when logged out.
        return Constants.userMode == null ? "0" : Constants.userMode.getRole() == 1 ? "1" : "0";
    }


    public static boolean isAnchor() {
        return Constants.userMode != null && Constants.userMode.getRole() == 1;
    }

    /**
     * 功能：获取当前主播的主播ID
     *
     * @return 当前用户为主播时返回主播ID，否则返回空字符串
     */
    public static String getAnchorId() {

        String id = "";
        if (Constants.userMode == null) { //没有登录过

        } else if (Constants.userMode.getRole() == 1) { //anchor
            id = Constants.userMode.getAnchorpersonId();
        }

        return id;
    }


    /**
     * True when any entry's ID equals getAnchorpersonUserId; equals is called on each entry's ID,
     * so entries need a non-null anchorpersonId.
     */
    public static boolean isAnchor(List<AnchorpersonListEntity> toList) {
        if (toList == null || toList.size() == 0) {
            return false;
        }

        boolean isAnchor = false;
        AnchorpersonListEntity anchorpersonListEntity;
        Iterator<AnchorpersonListEntity> iterator = toList.iterator();
        while (iterator.hasNext()) {
            anchorpersonListEntity = iterator.next();
            if (anchorpersonListEntity.getAnchorpersonId().equals(getAnchorpersonUserId())) {
                isAnchor = true;
                break;
            }

        }

        return isAnchor;
    }


    public static String getAnchorpersonName(List<AnchorpersonListEntity> toList) {
        if (toList == null || toList.size() == 0) {
            return "";
        }

        StringBuffer buffer= new StringBuffer();
        for(int i=0; i<toList.size(); i++) {
            buffer.append(toList.get(i).getAnchorpersonName());
            buffer.append(",");
        }


        // Every name is followed by a comma, so the last character is cut; for example names A and
        // B build "A,B," and return "A,B".
        return buffer.toString().substring(0, buffer.toString().length()-1);
    }








    public static final String TEST_USER_ID = "16";
}

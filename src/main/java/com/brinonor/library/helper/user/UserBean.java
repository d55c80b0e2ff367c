/*
 * Holds the current user's profile as a tree of plain data objects: UserBean wraps one ConBean,
 * which groups admin resource IDs, base profile fields, a tack record, payment details, bound
 * accounts, a NimBean, a list of money accounts and social counters. Each nested class is a static
 * bean with private fields and public getters and setters, and none of them calls another's
 * methods, so the only shared state is the object graph itself. Every setter stores its argument
 * as given except setWithdrawalPass, which stores MD5Util.MD5 of it. Object fields and lists stay
 * null and numbers stay zero until a setter runs, so readers such as UserInfo check each level for
 * null before going deeper.
 */
package com.brinonor.library.helper.user;

import com.hzlh.sdk.net.BaseBean;
import com.brinonor.library.utils.MD5Util;

import java.util.List;

public class UserBean extends BaseBean {
    /**
     * Stored under the name object but reachable only through getCon and setCon; it is null until
     * setCon runs, and UserInfo treats a null value as having no profile and falls back to empty
     * defaults.
     */
    private ConBean object;

    /**
     * Returns the stored ConBean as is, or null when none has been set; callers must check for
     * null before reading any section.
     */
    public ConBean getCon() {
        return object;
    }

    public void setCon(ConBean con) {
        this.object = con;
    }

    /**
     * Groups every section of the profile; each section is set and read independently and may be
     * null on its own, so a missing section does not stop the others from being read.
     */
    public static class ConBean {

        /**
         * Holds three string IDs only; the host checks in UserInfo read programId and videoId from
         * UserMode, not from this section, so changing values here does not change those checks.
         */
        private AdminResourceBean adminResource;
        private BaseInfoBean baseInfo;
        private TackInfoBean tackInfo;
        private AlipayInfo alipayInfo;
        /**
         * One entry per bound account; the int type inside each entry is kept as a raw code, and
         * nothing in this file interprets it.
         */
        private List<BindListBean> bindList;
        /**
         * Typed by the nested NimBean of NimUserBean; this class only holds the reference.
         */
        private NimUserBean.NimBean nimInfo;

        /**
         * One entry per money account, told apart by accountType: UserInfo reads the first type 0
         * entry as the score and the first type 1 entry as the balance, so list order decides the
         * result when a type appears twice.
         */
        private List<AccountInfoBean> accountInfo;
        private UserExtendInfo userExtendInfo;

        public NimUserBean.NimBean getNimInfo() {
            return nimInfo;
        }

        public void setNimInfo(NimUserBean.NimBean nimInfo) {
            this.nimInfo = nimInfo;
        }

        public List<AccountInfoBean> getAccountInfo() {
            return accountInfo;
        }

        public void setAccountInfo(List<AccountInfoBean> accountInfo) {
            this.accountInfo = accountInfo;
        }

        public AdminResourceBean getAdminResource() {
            return adminResource;
        }

        public void setAdminResource(AdminResourceBean adminResource) {
            this.adminResource = adminResource;
        }

        public BaseInfoBean getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(BaseInfoBean baseInfo) {
            this.baseInfo = baseInfo;
        }

        public TackInfoBean getTackInfo() {
            return tackInfo;
        }

        public void setTackInfo(TackInfoBean tackInfo) {
            this.tackInfo = tackInfo;
        }

        public List<BindListBean> getBindList() {
            return bindList;
        }

        public void setBindList(List<BindListBean> bindList) {
            this.bindList = bindList;
        }

        public AlipayInfo getAlipayInfo() {
            return alipayInfo;
        }

        public void setAlipayInfo(AlipayInfo alipayInfo) {
            this.alipayInfo = alipayInfo;
        }

        public UserExtendInfo getUserExtendInfo() {
            return userExtendInfo;
        }

        public void setUserExtendInfo(UserExtendInfo userExtendInfo) {
            this.userExtendInfo = userExtendInfo;
        }




        /**
         * Four counters that default to 0 when never set, so a zero here cannot be told apart from
         * a missing value.
         */
        public static class UserExtendInfo {
            private int fansNum;
            private int dynamicNum;
            private int followNum;
            private int collectNum;

            public int getFansNum() {
                return fansNum;
            }

            public void setFansNum(int fansNum) {
                this.fansNum = fansNum;
            }

            public int getDynamicNum() {
                return dynamicNum;
            }

            public void setDynamicNum(int dynamicNum) {
                this.dynamicNum = dynamicNum;
            }

            public int getFollowNum() {
                return followNum;
            }

            public void setFollowNum(int followNum) {
                this.followNum = followNum;
            }

            public int getCollectNum() {
                return collectNum;
            }

            public void setCollectNum(int collectNum) {
                this.collectNum = collectNum;
            }


        }


        /**
         * Plain holder for one bound account: a string account number, a nickname and an int type
         * code.
         */
        public static class BindListBean {
            private String accountNumber;
            private String nickName;
            private int type;

            public String getAccountNumber() {
                return accountNumber;
            }

            public void setAccountNumber(String accountNumber) {
                this.accountNumber = accountNumber;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * Three string IDs with no parsing or validation; any of them may be null when unset.
         */
        public static class AdminResourceBean {
            private String broadcastId;
            private String programId;
            private String videoId;

            public String getBroadcastId() {
                return broadcastId;
            }

            public void setBroadcastId(String broadcastId) {
                this.broadcastId = broadcastId;
            }

            public String getProgramId() {
                return programId;
            }

            public void setProgramId(String programId) {
                this.programId = programId;
            }

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }
        }

        /**
         * The bulk of the visible profile, mostly strings; dates such as lastTime and userBrithday
         * are kept as strings with no parsing here.
         */
        public static class BaseInfoBean {
            private String adminId;
            private String appUserId;
            /**
             * UserInfo.getExpertId returns this value, and UserInfo.isExpert treats the string "0"
             * as not an expert.
             */
            private String expertId;
            private String lastTime;
            private String nickName;
            private String userAddress;
            private String userBrithday;
            private String userIcon;
            private String userName;
            private String userIntroduce;
            private int userSex;
            /**
             * The underscore is kept in the field name, so its accessors are getUser_type and
             * setUser_type; renaming the field means renaming both accessors.
             */
            private int user_type;
            private int isFollow;

            public int getIsFollow() {
                return isFollow;
            }

            public void setIsFollow(int isFollow) {
                this.isFollow = isFollow;
            }

            public String getUserIntroduce() {
                return userIntroduce;
            }

            public void setUserIntroduce(String userIntroduce) {
                this.userIntroduce = userIntroduce;
            }

            public String getAdminId() {
                return adminId;
            }

            public void setAdminId(String adminId) {
                this.adminId = adminId;
            }

            public String getAppUserId() {
                return appUserId;
            }

            public void setAppUserId(String appUserId) {
                this.appUserId = appUserId;
            }

            public String getExpertId() {
                return expertId;
            }

            public void setExpertId(String expertId) {
                this.expertId = expertId;
            }

            public String getLastTime() {
                return lastTime;
            }

            public void setLastTime(String lastTime) {
                this.lastTime = lastTime;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getUserAddress() {
                return userAddress;
            }

            public void setUserAddress(String userAddress) {
                this.userAddress = userAddress;
            }

            public String getUserBrithday() {
                return userBrithday;
            }

            public void setUserBrithday(String userBrithday) {
                this.userBrithday = userBrithday;
            }

            public String getUserIcon() {
                return userIcon;
            }

            public void setUserIcon(String userIcon) {
                this.userIcon = userIcon;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getUserSex() {
                return userSex;
            }

            public void setUserSex(int userSex) {
                this.userSex = userSex;
            }

            public int getUser_type() {
                return user_type;
            }

            public void setUser_type(int user_type) {
                this.user_type = user_type;
            }
        }

        /**
         * Six string fields with no logic; play URL and logo are stored as plain strings and not
         * checked.
         */
        public static class TackInfoBean {
            private String tackId;
            private String tackLogo;
            private String tackModel;
            private String tackName;
            private String tackPlayUrl;
            private String tackRadio;

            public String getTackId() {
                return tackId;
            }

            public void setTackId(String tackId) {
                this.tackId = tackId;
            }

            public String getTackLogo() {
                return tackLogo;
            }

            public void setTackLogo(String tackLogo) {
                this.tackLogo = tackLogo;
            }

            public String getTackModel() {
                return tackModel;
            }

            public void setTackModel(String tackModel) {
                this.tackModel = tackModel;
            }

            public String getTackName() {
                return tackName;
            }

            public void setTackName(String tackName) {
                this.tackName = tackName;
            }

            public String getTackPlayUrl() {
                return tackPlayUrl;
            }

            public void setTackPlayUrl(String tackPlayUrl) {
                this.tackPlayUrl = tackPlayUrl;
            }

            public String getTackRadio() {
                return tackRadio;
            }

            public void setTackRadio(String tackRadio) {
                this.tackRadio = tackRadio;
            }
        }

        /**
         * When this section is missing, UserInfo.getPayInfo returns a new empty AlipayInfo, so
         * values set on that fallback are not kept in the profile.
         */
        public static class AlipayInfo {
            private String alipayAccount;
            private String realName;
            private String withdrawalPass;
            private String withdrawalPhone;

            public String getAlipayAccount() {
                return alipayAccount;
            }

            public void setAlipayAccount(String alipayAccount) {
                this.alipayAccount = alipayAccount;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public String getWithdrawalPass() {
                return withdrawalPass;
            }

            /**
             * Stores the result of MD5Util.MD5, so getWithdrawalPass returns the digest rather
             * than the value passed in; feeding the value from getWithdrawalPass back into this
             * setter stores a digest of the digest.
             */
            public void setWithdrawalPass(String withdrawalPass) {
                this.withdrawalPass = MD5Util.MD5(withdrawalPass);
            }

            public String getWithdrawalPhone() {
                return withdrawalPhone;
            }

            public void setWithdrawalPhone(String withdrawalPhone) {
                this.withdrawalPhone = withdrawalPhone;
            }
        }


        /**
         * One money account; UserInfo reads and writes only balanceMoney, while sumMoney is just
         * stored and returned here.
         */
        public static class AccountInfoBean {
            /**
             * Selects the account kind: UserInfo uses 0 for the score and 1 for the member
             * balance.
             */
            private int accountType;
            /**
             * Kept as double, so amounts carry binary floating point rounding, for example 0.1
             * plus 0.2 gives 0.30000000000000004.
             */
            private double balanceMoney;
            private double sumMoney;

            public int getAccountType() {
                return accountType;
            }

            public void setAccountType(int accountType) {
                this.accountType = accountType;
            }

            public double getBalanceMoney() {
                return balanceMoney;
            }

            public void setBalanceMoney(double balanceMoney) {
                this.balanceMoney = balanceMoney;
            }

            public double getSumMoney() {
                return sumMoney;
            }

            public void setSumMoney(double sumMoney) {
                this.sumMoney = sumMoney;
            }
        }
    }
}

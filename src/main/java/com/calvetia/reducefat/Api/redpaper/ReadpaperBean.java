/*
 * Describes one red packet and its recipients: top-level fields give the packet's id, name,
 * points, send count and a numeric status, and con lists the ReadpaperUser entries. The class is a
 * plain holder on top of BaseBean; nothing here computes totals from con or checks status against
 * its documented values.
 */
package com.calvetia.reducefat.Api.redpaper;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 红包详情。status：0 进行中，1 已结束
 */
public class ReadpaperBean extends BaseBean {
    private String redgiftbagId;
    private String redgiftbagName;
    /**
     * Points and send count are strings, so any arithmetic on them needs parsing by the caller,
     * which must handle null or non-numeric text.
     */
    private String integral;
    private String integralAlias;
    private String sendNum;
    /**
     * An int defaults to 0, so a bean whose status was never set reads the same as one still in
     * progress.
     */
    private int status;
    private List<ReadpaperUser> con;

    public String getRedgiftbagId() {
        return redgiftbagId;
    }

    public void setRedgiftbagId(String redgiftbagId) {
        this.redgiftbagId = redgiftbagId;
    }

    public String getRedgiftbagName() {
        return redgiftbagName;
    }

    public void setRedgiftbagName(String redgiftbagName) {
        this.redgiftbagName = redgiftbagName;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getIntegralAlias() {
        return integralAlias;
    }

    public void setIntegralAlias(String integralAlias) {
        this.integralAlias = integralAlias;
    }

    public String getSendNum() {
        return sendNum;
    }

    public void setSendNum(String sendNum) {
        this.sendNum = sendNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ReadpaperUser> getCon() {
        return con;
    }

    public void setCon(List<ReadpaperUser> con) {
        this.con = con;
    }

    /**
     * One recipient row; its integral is separate from the packet's own integral field and is also
     * text.
     */
    public static class ReadpaperUser {
        private String nickName;
        private String icon;
        private String integral;
        private String createTime;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}

/*
 * Start page reply read by InitApi.init. adView selects the ad mode, picAddress and the link
 * fields describe what the start page shows, and campaing lists extra campaign entries. adView is
 * a String while type is an int: compare adView with equals against text such as "0", and type
 * with ==. The CampaingBean list is null until set, so callers check it before iterating.
 */
package com.calvetia.reducefat.Api.init;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 启动页信息。adView：0 无广告，1 自家广告，2 第三方广告
 */
public class InitBean extends BaseBean {
    /**
     * Kept as text, so a check is written "2".equals(adView); adView == "2" compares references
     * and can fail even for equal text.
     */
    private String adView;
    private String picAddress;
    /**
     * An int that reads 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int type;
    private String urlName;
    private String urlInfo;
    private String relationId;
    private String url;
    private String pageId;
    private List<CampaingBean> campaing;

    public String getAdView() {
        return adView;
    }

    public void setAdView(String adView) {
        this.adView = adView;
    }

    public String getPicAddress() {
        return picAddress;
    }

    public void setPicAddress(String picAddress) {
        this.picAddress = picAddress;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public String getUrlInfo() {
        return urlInfo;
    }

    public void setUrlInfo(String urlInfo) {
        this.urlInfo = urlInfo;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public List<CampaingBean> getCampaing() {
        return campaing;
    }

    public void setCampaing(List<CampaingBean> campaing) {
        this.campaing = campaing;
    }

    public static class CampaingBean {
        private String id;
        private int type;
        /**
         * The field name conent is used as spelled, so its accessors are getConent and setConent.
         */
        private String conent;
        private String title;
        private String cover;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getConent() {
            return conent;
        }

        public void setConent(String conent) {
            this.conent = conent;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}

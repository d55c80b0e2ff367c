/*
 * Response model for the TV resource list fetched by type: con holds TVResourceItem entries, each
 * with an id, a name, an icon and a URL, all as strings.
 */
package com.calvetia.reducefat.Api.listen;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 电视资源列表
 */
public class TVResourceBean extends BaseBean {
    /**
     * Starts as null and is only replaced through setCon, so check before iterating.
     */
    private List<TVResourceItem> con;

    public List<TVResourceItem> getCon() {
        return con;
    }

    public void setCon(List<TVResourceItem> con) {
        this.con = con;
    }

    /**
     * One TV resource; its resourceId is a String, the same type getTVDemandDetail in ListenApi
     * takes for its resourceId argument.
     */
    public static class TVResourceItem {
        private String resourceId;
        private String resourceName;
        private String resourceIcon;
        private String resourceUrl;

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public String getResourceIcon() {
            return resourceIcon;
        }

        public void setResourceIcon(String resourceIcon) {
            this.resourceIcon = resourceIcon;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }
    }
}

/*
 * Response model for the home page bottom menu: con holds one ConBean per menu entry, with its
 * display name and two integer codes, type and isHostpage.
 */
package com.calvetia.reducefat.Api.init;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 首页底部菜单
 */
public class SystemMenuBean extends BaseBean {
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    public static class ConBean {
        private String appMenuName;
        /**
         * Both codes are primitive ints, so an entry that never gets a value reads as 0 rather
         * than null.
         */
        private int type;
        private int isHostpage;

        public String getAppMenuName() {
            return appMenuName;
        }

        public void setAppMenuName(String appMenuName) {
            this.appMenuName = appMenuName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIsHostpage() {
            return isHostpage;
        }

        public void setIsHostpage(int isHostpage) {
            this.isHostpage = isHostpage;
        }
    }
}

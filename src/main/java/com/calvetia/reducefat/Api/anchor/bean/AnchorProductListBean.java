/*
 * Holds the reply to getAnchorProductList as a list in con whose ConBean entries each give a
 * column id, a name and an image address; the outer class adds only that list to BaseBean.
 */
package com.calvetia.reducefat.Api.anchor.bean;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 主播作品（专辑）列表
 */
public class AnchorProductListBean extends BaseBean {
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    public static class ConBean {
        private String columnId;
        private String columnName;
        /**
         * The picture field here is columnImg, while other beans use logoUrl or logo, so readers
         * must use this class's own getter name.
         */
        private String columnImg;

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnImg() {
            return columnImg;
        }

        public void setColumnImg(String columnImg) {
            this.columnImg = columnImg;
        }
    }
}

/*
 * Holds the reply of a column ranking request: a list under con whose entries each carry a
 * column's icon, id, name and sum. RankApi.getColumnRanking names this class when it posts, in the
 * same way as AnchorRankBean.
 */
package com.calvetia.reducefat.Api.rank;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

public class ColumnRankBean extends BaseBean {
    /**
     * Null by default until filled; check it for null as well as for being empty before use.
     */
    private List<ColumnRankItem> con;

    public List<ColumnRankItem> getCon() {
        return con;
    }

    public void setCon(List<ColumnRankItem> con) {
        this.con = con;
    }

    public static class ColumnRankItem{

        private String columnIcon;
        private String columnId;
        private String columnName;
        /**
         * sum is a String, so compare it numerically only after parsing, since "9" sorts after
         * "10" as text.
         */
        private String sum;

        public String getColumnIcon() {
            return columnIcon;
        }

        public void setColumnIcon(String columnIcon) {
            this.columnIcon = columnIcon;
        }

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

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }
    }
}

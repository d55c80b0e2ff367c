/*
 * Models a paged product list reply: curcount and total sit beside a list of Con entries, each
 * describing one product with display fields, pricing, stock, shipping and bookkeeping values.
 * RecommendApi.getHotProductMore names this class when it posts. Con keeps two accessor pairs for
 * status and two for isHotCommodity, and each pair reads and writes the same field, so whichever
 * naming a caller or mapper uses ends up in one place.
 */
package com.calvetia.reducefat.Api.recommend;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

public class HotProductBean extends BaseBean {

    /**
     * curcount is a String while total is an int, so comparing them needs curcount parsed first.
     */
    private String curcount;
    private int total;

    /**
     * Null by default; check it before iterating.
     */
    private List<Con> con;

    public List<Con> getCon() {
        return con;
    }

    public void setCon(List<Con> con) {
        this.con = con;
    }

    public String getCurcount() {
        return curcount;
    }

    public void setCurcount(String curcount) {
        this.curcount = curcount;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One product entry; the later fields are declared next to their own accessors, but all of
     * them belong to the same object.
     */
    public static class Con {
        private String logo;

        private String name;

        private String descriptions;

        private String linkUrl;

        /**
         * Both booleans default to false when never set.
         */
        private boolean status;

        private boolean isHotCommodity;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescriptions() {
            return descriptions;
        }

        public void setDescriptions(String descriptions) {
            this.descriptions = descriptions;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        /**
         * isStatus and getStatus both return this same field.
         */
        public boolean isStatus() {
            return status;
        }

        /**
         * Returns the same field as getIsHotCommodity, and setHotCommodity and setIsHotCommodity
         * both write it.
         */
        public boolean isHotCommodity() {
            return isHotCommodity;
        }

        public void setHotCommodity(boolean hotCommodity) {
            isHotCommodity = hotCommodity;
        }

        /**
         * Primitive int fields default to 0 when unset, so a 0 here cannot be told apart from a
         * missing id.
         */
        private int id;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        private int commodityNum;

        public void setCommodityNum(int commodityNum) {
            this.commodityNum = commodityNum;
        }

        public int getCommodityNum() {
            return commodityNum;
        }

        private String commodityName;

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public String getCommodityName() {
            return commodityName;
        }

        private String commodityTitle;

        public void setCommodityTitle(String commodityTitle) {
            this.commodityTitle = commodityTitle;
        }

        public String getCommodityTitle() {
            return commodityTitle;
        }

        /**
         * price is an int while originPrice is a String, so setting a price of 80 beside an
         * originPrice of "100" means parsing originPrice before they can be compared.
         */
        private int price;

        public void setPrice(int price) {
            this.price = price;
        }

        public int getPrice() {
            return price;
        }

        private int commodityType;

        public void setCommodityType(int commodityType) {
            this.commodityType = commodityType;
        }

        public int getCommodityType() {
            return commodityType;
        }

        private String merchantNum;

        public void setMerchantNum(String merchantNum) {
            this.merchantNum = merchantNum;
        }

        public String getMerchantNum() {
            return merchantNum;
        }

        /**
         * Defaults to 0 when unset, which reads the same as a stock of zero.
         */
        private int stockSum;

        public void setStockSum(int stockSum) {
            this.stockSum = stockSum;
        }

        public int getStockSum() {
            return stockSum;
        }

        private int postType;

        public void setPostType(int postType) {
            this.postType = postType;
        }

        public int getPostType() {
            return postType;
        }

        private int postPrice;

        public void setPostPrice(int postPrice) {
            this.postPrice = postPrice;
        }

        public int getPostPrice() {
            return postPrice;
        }

        /**
         * Kept apart from linkUrl and commodityUrl; each of the three URL fields has its own
         * accessors.
         */
        private String dateilUrl;

        public void setDateilUrl(String dateilUrl) {
            this.dateilUrl = dateilUrl;
        }

        public String getDateilUrl() {
            return dateilUrl;
        }

        private String content;

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        private String originPrice;

        public void setOriginPrice(String originPrice) {
            this.originPrice = originPrice;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        /**
         * An int that defaults to 0; no check against stockSum is made here.
         */
        private int buyQuota;

        public void setBuyQuota(int buyQuota) {
            this.buyQuota = buyQuota;
        }

        public int getBuyQuota() {
            return buyQuota;
        }

        private String commodityUrl;

        public void setCommodityUrl(String commodityUrl) {
            this.commodityUrl = commodityUrl;
        }

        public String getCommodityUrl() {
            return commodityUrl;
        }

        /**
         * The only setter for status; it pairs with both isStatus and getStatus.
         */
        public void setStatus(boolean status) {
            this.status = status;
        }

        public boolean getStatus() {
            return status;
        }

        private int groupId;

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public int getGroupId() {
            return groupId;
        }

        /**
         * Times are kept as plain Strings and are not parsed here.
         */
        private String createTime;

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        private String modifyTime;

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        /**
         * delflag, type and enables are plain ints, and no named constants for their values are
         * defined here.
         */
        private int delflag;

        public void setDelflag(int delflag) {
            this.delflag = delflag;
        }

        public int getDelflag() {
            return delflag;
        }

        private int type;

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        private int enables;

        public void setEnables(int enables) {
            this.enables = enables;
        }

        public int getEnables() {
            return enables;
        }

        private String cover;

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCover() {
            return cover;
        }

        /**
         * Writes the same field as setHotCommodity.
         */
        public void setIsHotCommodity(boolean isHotCommodity) {
            this.isHotCommodity = isHotCommodity;
        }

        public boolean getIsHotCommodity() {
            return isHotCommodity;
        }
    }
}

/*
 * Holds a user's diet record response: userDiet carries a day summary, and con carries a list of
 * meal groups, each with its own list of logged foods. No member computes anything. A group's
 * hotSum and its foods' quantityOfHeat values are separate fields, so nothing here keeps a group
 * total equal to the sum of its items. Totals are ints, while the heat of each food is a String.
 */
package com.calvetia.reducefat.Api.diet;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 用户饮食记录：今日消耗和各餐记录
 */
public class RecordDietListBean extends BaseBean {
    /**
     * A single summary object that stays null until set.
     */
    private UserDiet userDiet;
    private List<DietBean> con;

    public UserDiet getUserDiet() {
        return userDiet;
    }

    public void setUserDiet(UserDiet userDiet) {
        this.userDiet = userDiet;
    }

    public List<DietBean> getCon() {
        return con;
    }

    public void setCon(List<DietBean> con) {
        this.con = con;
    }

    public static class UserDiet {
        /**
         * consumeCount is an int, unlike the String heat values of individual foods.
         */
        private int consumeCount;
        private String content;
        private String url;

        public int getConsumeCount() {
            return consumeCount;
        }

        public void setConsumeCount(int consumeCount) {
            this.consumeCount = consumeCount;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class DietBean {
        /**
         * type is an int with no named constants in this class.
         */
        private int type;
        private String name;
        private String content;
        /**
         * hotSum is stored as delivered; it is not derived from userDietLogsList.
         */
        private int hotSum;
        /**
         * The field and its element type share the name userDietLogsList. The type is the nested
         * class below, whose lowercase name reads like a variable.
         */
        private List<userDietLogsList> userDietLogsList;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getHotSum() {
            return hotSum;
        }

        public void setHotSum(int hotSum) {
            this.hotSum = hotSum;
        }

        public List<userDietLogsList> getUserDietLogsList() {
            return userDietLogsList;
        }

        public void setUserDietLogsList(List<userDietLogsList> userDietLogsList) {
            this.userDietLogsList = userDietLogsList;
        }
    }

    /**
     * One logged food, with the same four display fields as RecordMealBean.MealBean minus id and
     * type.
     */
    public static class userDietLogsList {
        private String foodName;
        private String imageUrl;
        /**
         * quantityOfHeat is a String, so summing foods means parsing each value and handling any
         * non-numeric text.
         */
        private String quantityOfHeat;
        private String unit;

        public String getFoodName() {
            return foodName;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getQuantityOfHeat() {
            return quantityOfHeat;
        }

        public void setQuantityOfHeat(String quantityOfHeat) {
            this.quantityOfHeat = quantityOfHeat;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}

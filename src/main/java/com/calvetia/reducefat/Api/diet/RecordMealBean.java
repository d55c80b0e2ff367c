/*
 * Holds a list of foods for the pickers named in the class doc (frequent, recent, search). Each
 * MealBean is a plain record whose accessors only read and write fields.
 */
package com.calvetia.reducefat.Api.diet;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 食物列表（常用、最近、搜索）
 */
public class RecordMealBean extends BaseBean {
    private List<MealBean> con;

    public List<MealBean> getCon() {
        return con;
    }

    public void setCon(List<MealBean> con) {
        this.con = con;
    }

    public static class MealBean {
        /**
         * Unlike RecordDietListBean.userDietLogsList, this record has an id, so only picker items
         * carry an identifier.
         */
        private String id;
        private int type;
        private String foodName;
        private String imageUrl;
        /**
         * quantityOfHeat and unit are separate Strings, so display code joins them and arithmetic
         * must parse quantityOfHeat first.
         */
        private String quantityOfHeat;
        private String unit;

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

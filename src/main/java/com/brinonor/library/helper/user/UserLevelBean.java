package com.brinonor.library.helper.user;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

/**
 * 用户等级表. UserInfo.getUserLevelIcon walks con in order, so the levels come sorted by ascending
 * levelRange.
 */
public class UserLevelBean extends BaseBean {
    private List<LevelBean> con;

    public List<LevelBean> getCon() {
        return con;
    }

    public void setCon(List<LevelBean> con) {
        this.con = con;
    }

    public static class LevelBean {
        /**
         * Upper bound of the level as a number text, e.g. "500".
         */
        private String levelRange;
        private String levelIcon;

        public String getLevelRange() {
            return levelRange;
        }

        public void setLevelRange(String levelRange) {
            this.levelRange = levelRange;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }
    }
}

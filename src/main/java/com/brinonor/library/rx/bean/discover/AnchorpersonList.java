/*
 * Carries an anchor's name, numeric id and picture as a mutable value object; the setters store
 * whatever they receive, including null.
 */
package com.brinonor.library.rx.bean.discover;

/**
 * @Description 主播实体
 */
public class AnchorpersonList {

    private String anchorpersonName;
    /**
     * Unlike anchorId in AnchorRankingBean, this id is an int and reads as 0 when never set.
     */
    private int anchorpersonId;
    private String anchorpersonPic;

    public void setAnchorpersonName(String anchorpersonName) {
        this.anchorpersonName = anchorpersonName;
    }

    public String getAnchorpersonName() {
        return anchorpersonName;
    }

    public void setAnchorpersonPic(String anchorpersonPic) {
        this.anchorpersonPic = anchorpersonPic;
    }

    public String getAnchorpersonPic() {
        return anchorpersonPic;
    }

    public void setAnchorpersonId(int anchorpersonId) {
        this.anchorpersonId = anchorpersonId;
    }

    public int getAnchorpersonId() {
        return anchorpersonId;
    }

}

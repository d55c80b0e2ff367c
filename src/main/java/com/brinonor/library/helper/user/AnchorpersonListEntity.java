/*
 * Serializable record of one anchor person: an id, a name, a picture string and a flag string,
 * each with a plain setter and getter. Lists of it are held by AlbumInfoBean and by
 * ProgramListModel's program entries.
 */
package com.brinonor.library.helper.user;

import java.io.Serializable;

public class AnchorpersonListEntity implements Serializable {
    private String anchorpersonId;
    private String anchorpersonName;
    private String anchorpersonPic;
    /**
     * Held as a String, not a boolean, so nothing here parses or limits its value.
     */
    private String isAnchorPerson; //是否是主播

    public void setAnchorpersonId(String anchorpersonId) {
        this.anchorpersonId = anchorpersonId;
    }

    public void setAnchorpersonName(String anchorpersonName) {
        this.anchorpersonName = anchorpersonName;
    }

    public void setAnchorpersonPic(String anchorpersonPic) {
        this.anchorpersonPic = anchorpersonPic;
    }

    public String getAnchorpersonId() {
        return anchorpersonId;
    }

    public String getAnchorpersonName() {
        return anchorpersonName;
    }

    public String getAnchorpersonPic() {
        return anchorpersonPic;
    }

    public String getIsAnchorPerson() {
        return isAnchorPerson;
    }

    public void setIsAnchorPerson(String isAnchorPerson) {
        this.isAnchorPerson = isAnchorPerson;
    }
}

/*
 * Holds one vote: string ids for the vote, anchorperson, broadcast and column, a title and
 * creation time, the isVote marker, images, and the options as OptionBean items. It does not
 * extend BaseBean; refreshed tallies after voting come in VoteResultBean, which carries the same
 * OptionBean list type.
 */
package com.calvetia.reducefat.Api.topic.bean;

import com.brinonor.library.rx.bean.discover.ImgListBean;
import java.util.List;

/**
 * 投票，isVote 为 1 时已投票
 */
public class VoteInfoBean {
    private String id;
    private String title;
    private String createTime;
    private String anchorpersonId;
    private String broadcastingId;
    private String columnId;
    /**
     * Declared as a long although it marks a yes/no state; an unset value reads as 0, the same as
     * not voted.
     */
    private long isVote;
    private List<ImgListBean> imgList;
    /**
     * Null until set; each OptionBean's isCheck marks the chosen option, separately from this
     * bean's own isVote.
     */
    private List<OptionBean> option;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAnchorpersonId() {
        return anchorpersonId;
    }

    public void setAnchorpersonId(String anchorpersonId) {
        this.anchorpersonId = anchorpersonId;
    }

    public String getBroadcastingId() {
        return broadcastingId;
    }

    public void setBroadcastingId(String broadcastingId) {
        this.broadcastingId = broadcastingId;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public long getIsVote() {
        return isVote;
    }

    public void setIsVote(long isVote) {
        this.isVote = isVote;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgListBean> imgList) {
        this.imgList = imgList;
    }

    public List<OptionBean> getOption() {
        return option;
    }

    public void setOption(List<OptionBean> option) {
        this.option = option;
    }
}

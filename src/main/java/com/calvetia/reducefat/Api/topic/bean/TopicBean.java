/*
 * Holds one topic: a long id, title, content, creation time, the owning anchorperson and column
 * ids, praise state and count, and a list of images. It is a plain holder that does not extend
 * BaseBean and adds no behaviour.
 */
package com.calvetia.reducefat.Api.topic.bean;

import com.brinonor.library.rx.bean.discover.ImgListBean;
import java.util.List;

/**
 * 话题
 */
public class TopicBean {
    /**
     * A long, unlike the String ids in VoteInfoBean and the other beans, so code that compares
     * topic ids with those string ids must convert one side.
     */
    private long id;
    private String title;
    private String content;
    private String createTime;
    private String anchorpersonId;
    private String columnId;
    /**
     * isPraise is an int flag and praiseNum an int count; setting one does not update the other,
     * so a praise toggle must set both.
     */
    private int isPraise;
    private int praiseNum;
    /**
     * ImgListBean entries; null until set.
     */
    private List<ImgListBean> imgList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgListBean> imgList) {
        this.imgList = imgList;
    }
}

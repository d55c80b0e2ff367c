/*
 * Plain holder for the three String values of a reward comment, which the class doc says are read
 * from JSON inside a comment's content. For that reason it does not extend BaseBean.
 */
package com.calvetia.reducefat.Api.comment;

/**
 * 打赏评论的内容（评论 content 中的 JSON）
 */
public class CommentRewordBean {
    private String rewardInfo;
    private String presentIcon;
    /**
     * presentNum is a String and must be parsed before any arithmetic.
     */
    private String presentNum;

    public String getRewardInfo() {
        return rewardInfo;
    }

    public void setRewardInfo(String rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public String getPresentIcon() {
        return presentIcon;
    }

    public void setPresentIcon(String presentIcon) {
        this.presentIcon = presentIcon;
    }

    public String getPresentNum() {
        return presentNum;
    }

    public void setPresentNum(String presentNum) {
        this.presentNum = presentNum;
    }
}

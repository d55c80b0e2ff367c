/*
 * Result type shared by sendPraise and getIsPraise in CommentApi; tag and sum are ints with no
 * logic around them.
 */
package com.calvetia.reducefat.Api.comment;

import com.hzlh.sdk.net.BaseBean;

/**
 * 点赞结果，tag 为 1 时已赞，sum 为点赞总数
 */
public class PraiseBean extends BaseBean {
    private int tag;
    private int sum;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }
}

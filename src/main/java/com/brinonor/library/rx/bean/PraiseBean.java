package com.brinonor.library.rx.bean;

/**
 * 点赞结果: tag 1 means the post is now praised, sum is its new praise count, id the post.
 */
public class PraiseBean {
    private int tag;
    private int id;
    private int sum;

    public PraiseBean(int tag, int id, int sum) {
        this.tag = tag;
        this.id = id;
        this.sum = sum;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }
}

/*
 * Describes one vote option: id, name, a text count, an int percent and an isCheck flag.
 * VoteInfoBean and VoteResultBean both hold lists of it, so one option type serves both the vote
 * details and the refreshed tallies.
 */
package com.calvetia.reducefat.Api.topic.bean;

/**
 * 投票选项
 */
public class OptionBean {
    private String id;
    private String name;
    /**
     * count is text while percent is an int; nothing here keeps them consistent or checks that the
     * percents sum to 100.
     */
    private String count;
    private int percent;
    /** 1:已选 */
    private int isCheck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}

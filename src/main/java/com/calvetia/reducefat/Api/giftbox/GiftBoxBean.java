/*
 * Reply bean for GiftBoxApi.getGiftBox; con holds the GiftBox entries and is null until set.
 */
package com.calvetia.reducefat.Api.giftbox;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 礼包列表
 */
public class GiftBoxBean extends BaseBean {
    private List<GiftBox> con;

    public List<GiftBox> getCon() {
        return con;
    }

    public void setCon(List<GiftBox> con) {
        this.con = con;
    }
}

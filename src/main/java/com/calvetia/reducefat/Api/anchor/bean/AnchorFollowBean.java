/*
 * A BaseBean that carries one extra string field, focusIcon, with a getter and a setter.
 */
package com.calvetia.reducefat.Api.anchor.bean;

import com.hzlh.sdk.net.BaseBean;

public class AnchorFollowBean extends BaseBean {
    private String focusIcon;

    public String getFocusIcon() {
        return focusIcon;
    }

    public void setFocusIcon(String focusIcon) {
        this.focusIcon = focusIcon;
    }
}

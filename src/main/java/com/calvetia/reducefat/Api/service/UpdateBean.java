/*
 * Reply to the update-info request; its payload sits in obj as an UpdateItem.
 */
package com.calvetia.reducefat.Api.service;

import com.hzlh.sdk.net.BaseBean;

public class UpdateBean extends BaseBean {

    private UpdateItem obj;

    public UpdateItem getObj() {
        return obj;
    }

    public void setObj(UpdateItem obj) {
        this.obj = obj;
    }
}

/*
 * Follows one dynamic from start to end: a refused post by user 101, then a post by anchor 201.
 * The new post is found in 201's list through AnchorListApi, and its detail is read by id. A
 * refused delete and then an accepted one follow, and a final detail read fails once the post is
 * gone.
 */
package com.calvetia.reducefat.Api.dynamic;

import static org.junit.Assert.assertEquals;

import com.calvetia.reducefat.Api.anchor.AnchorListApi;
import com.calvetia.reducefat.Api.anchor.bean.AnchorDynamicListBean;
import com.calvetia.reducefat.Api.dynamic.bean.DynamicInfoBean;
import com.hzlh.sdk.net.BaseBean;

import org.junit.Test;

import standin.ServerTestBase;

/** An anchor's dynamic through the app's DynamicApi: posted by the anchor only, listed, shown, deleted by its anchor. */
public class DynamicApiTest extends ServerTestBase {

    @Test
    public void anchorPostsShowsAndDeletesADynamic() throws Exception {
        Result<BaseBean> r = new Result<>(app);
        // User 101 is not an anchor, so the post is refused.
        new DynamicApi().createDynamic(app, "101", "不是主播", "", "", "", "", "0", r);
        assertEquals("error", r.await().outcome);
        r = new Result<>(app);
        new DynamicApi().createDynamic(app, "201", "今晚练腿", "", "/files/picture.png", "", "", "0", r);
        assertEquals("ok", r.await().outcome);

        Result<AnchorDynamicListBean> list = new Result<>(app);
        // The newest dynamic leads anchor 201's list, and its id drives the detail and delete
        // calls below.
        new AnchorListApi().getAnchorDynamicList(app, "201", "0", "101", list);
        AnchorDynamicListBean.ConBean posted = list.await().bean.getCon().get(0);
        assertEquals("今晚练腿", posted.getContent());
        Result<DynamicInfoBean> detail = new Result<>(app);
        new DynamicApi().getAnchorDynamicInfo(app, posted.getId(), "101", detail);
        assertEquals("健身主播阿杰", detail.await().bean.getObject().getAnchorName());
        // Image paths come back with the server url in front.
        assertEquals(server.url() + "/files/picture.png", detail.bean.getObject().getImgList().get(0).getUrl());

        r = new Result<>(app);
        // Anchor 501 did not post this dynamic and is refused; only 201 may delete it.
        new DynamicApi().delAnchorDynamic(app, posted.getId(), "501", r);
        assertEquals("error", r.await().outcome);
        r = new Result<>(app);
        new DynamicApi().delAnchorDynamic(app, posted.getId(), "201", r);
        assertEquals("ok", r.await().outcome);
        detail = new Result<>(app);
        new DynamicApi().getAnchorDynamicInfo(app, posted.getId(), "101", detail);
        assertEquals("error", detail.await().outcome);
    }
}

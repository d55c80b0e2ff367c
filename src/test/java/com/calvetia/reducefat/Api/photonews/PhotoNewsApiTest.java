/*
 * Pages through category "1" with PhotoNewsApi. Page index 0 returns all three items with the
 * newest first, and index 1 returns an empty page that still succeeds.
 */
package com.calvetia.reducefat.Api.photonews;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import standin.ServerTestBase;

/** A category's photo news page by page (page in the path), through PhotoNewsApi. */
public class PhotoNewsApiTest extends ServerTestBase {

    @Test
    public void newsComeLatestFirstAndThePageAfterTheLastIsEmpty() throws Exception {
        Result<PhotoNewsListBean> first = new Result<>(app);
        new PhotoNewsApi().getPhotoNewsList(app, "1", 0, first);
        assertEquals("ok", first.await().outcome);
        assertEquals(3, first.bean.getCon().size());
        // Id "903" at the head of the list shows the newest-first order; the reply's currentPage
        // is 1-based, one more than the index passed in.
        assertEquals("903", first.bean.getCon().get(0).getId());
        assertEquals(1, first.bean.getCurrentPage());
        assertEquals(1, first.bean.getTotalPage());

        Result<PhotoNewsListBean> next = new Result<>(app);
        new PhotoNewsApi().getPhotoNewsList(app, "1", 1, next);
        assertEquals("ok", next.await().outcome);
        assertEquals(0, next.bean.getCon().size());
        assertEquals(2, next.bean.getCurrentPage()); // past totalPage: the screen stops asking
    }
}

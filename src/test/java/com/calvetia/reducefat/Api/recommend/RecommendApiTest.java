/*
 * Checks RecommendApi's home feed for user "101" against the data stored on the test server. The
 * feed has banners, the turn list and content sections. A second test pages through one section
 * with the "more" list.
 */
package com.calvetia.reducefat.Api.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.ServerTestBase;

/** The home feed and a section's "more" list, through RecommendApi. */
public class RecommendApiTest extends ServerTestBase {

    @Test
    public void feedIsBuiltFromTheStoredBannersEntriesAndSections() throws Exception {
        Result<RecommendBean> r = new Result<>(app);
        new RecommendApi().getRecommend(app, "101", r);
        assertEquals("ok", r.await().outcome);
        RecommendBean bean = r.bean;
        assertEquals("401", bean.getBannerList().get(0).getColumnId());
        assertTrue(bean.getBannerList().get(0).getUrl().startsWith(server.url() + "/files/"));
        assertEquals(11, bean.getTurnList().size());
        // Sections are read by position: index 1 is the audio section and index 2 the radio
        // section, so reordering the stored sections would break these checks.
        RecommendBean.ConBean songs = bean.getCon().get(1);
        assertEquals("热门音频", songs.getName());
        // the section holds four songs and shows three
        assertEquals(3, songs.getDetailList().size());
        // Items in this section carry type "12", the same type passed to getClickMore in the next
        // test.
        assertEquals("12", songs.getDetailList().get(0).getType());
        RecommendBean.ConBean radio = bean.getCon().get(2);
        assertEquals("201", radio.getDetailList().get(0).getId());
        // The radio item's nextLiveTime only has to be non-negative; its value is not fixed.
        assertTrue(radio.getDetailList().get(0).getNextLiveTime() >= 0);
    }

    @Test
    public void moreListPagesThroughTheWholeSection() throws Exception {
        Result<ClickMoreBean> first = new Result<>(app);
        // Page 0 of section "3002" with type "12" returns all four songs, not just the three the
        // feed shows, with "4021" last.
        new RecommendApi().getClickMore(app, "41", 0, "3002", "12", "101", first);
        assertEquals("ok", first.await().outcome);
        assertEquals(4, first.bean.getCon().size());
        assertEquals("4021", first.bean.getCon().get(3).getId());

        Result<ClickMoreBean> next = new Result<>(app);
        // Page 1 lies past those four songs and comes back empty with an ok outcome.
        new RecommendApi().getClickMore(app, "41", 1, "3002", "12", "101", next);
        assertEquals("ok", next.await().outcome);
        assertEquals(0, next.bean.getCon().size());
    }
}

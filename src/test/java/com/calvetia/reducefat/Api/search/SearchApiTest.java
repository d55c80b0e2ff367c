/*
 * Checks SearchApi: keyword search over every type (type -1) or over one type, the per-type cap on
 * results when searching everything, and the hot-search list.
 */
package com.calvetia.reducefat.Api.search;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;

import standin.BackendServer;
import standin.ServerTestBase;

/** Hot searches and the search by keyword, over every type or one, through SearchApi. */
public class SearchApiTest extends ServerTestBase {

    @Test
    public void keywordFindsAlbumsAndSongsAndTypeNarrowsIt() throws Exception {
        Result<HotSearchBean> all = new Result<>(app);
        // Type -1 searches every type, and the album (resourceType 3, id "401") comes ahead of its
        // three songs.
        new SearchApi().getSearchResult(app, "断食", -1, all);
        assertEquals("ok", all.await().outcome);
        assertEquals(4, all.bean.getCon().size()); // the album and its three songs
        assertEquals(3, all.bean.getCon().get(0).getResourceType());
        assertEquals("401", all.bean.getCon().get(0).getResourceId());

        Result<HotSearchBean> songs = new Result<>(app);
        // Type 4 narrows the same keyword to songs, so only the three songs remain.
        new SearchApi().getSearchResult(app, "断食", 4, songs);
        assertEquals(3, songs.await().bean.getCon().size());
        assertEquals(4, songs.bean.getCon().get(2).getResourceType());
    }

    @Test
    public void overEveryTypeAtMostThreeOfATypeWithMore() throws Exception {
        // Adds a deep copy of song "4023", with a new id and name, straight into the songs table.
        // That gives four matching songs and leaves the original row unchanged.
        JsonObject song = BackendServer.first(server.table("songs"), "id", "4023").deepCopy();
        song.addProperty("id", "4024");
        song.addProperty("name", "第4天 拉伸放松");
        server.table("songs").add(song);
        Result<HotSearchBean> r = new Result<>(app);
        new SearchApi().getSearchResult(app, "第", -1, r); // four songs match
        assertEquals("ok", r.await().outcome);
        // Across every type, a type with four hits returns only three items, and showMore is 1 to
        // signal there are more.
        assertEquals(3, r.bean.getCon().size());
        assertEquals(1, r.bean.getCon().get(0).getShowMore());
    }

    @Test
    public void hotSearchesAreTheMostHeard() throws Exception {
        Result<HotSearchBean> r = new Result<>(app);
        new SearchApi().getHotSearch(app, r);
        assertEquals("ok", r.await().outcome);
        // Eight hot searches come back with the most heard first, each flagged isHot 1.
        assertEquals(8, r.bean.getCon().size());
        assertEquals("轻断食入门", r.bean.getCon().get(0).getResourceName());
        assertEquals(1, r.bean.getCon().get(0).getIsHot());
    }
}

/*
 * Checks ListenApi against the data held by the test server. A TV listing by type gives one demand
 * programme, whose resource id then drives a paged episode lookup. The radio listing gives the
 * station sections. Each call gets its own Result, which is awaited before any assertion.
 */
package com.calvetia.reducefat.Api.listen;

import static org.junit.Assert.assertEquals;

import com.brinonor.library.helper.user.TVDemandBean;

import org.junit.Test;

import standin.ServerTestBase;

/** TV resources by type, a demand programme's episodes page by page, and the radio sections, through ListenApi. */
public class ListenApiTest extends ServerTestBase {

    @Test
    public void demandResourceListsItsEpisodesByPage() throws Exception {
        Result<TVResourceBean> demand = new Result<>(app);
        new ListenApi().getTVResourceList(app, "2", demand);
        assertEquals("ok", demand.await().outcome);
        assertEquals(1, demand.bean.getCon().size());
        // The id taken from the type listing feeds both episode lookups below, so those two calls
        // depend on this first one succeeding.
        String id = demand.bean.getCon().get(0).getResourceId();

        Result<TVDemandBean> episodes = new Result<>(app);
        new ListenApi().getTVDemandDetail(app, id, 0, episodes);
        assertEquals("ok", episodes.await().outcome);
        assertEquals(3, episodes.bean.getCon().size());
        assertEquals("养生堂 第1期", episodes.bean.getCon().get(0).getName());

        Result<TVDemandBean> next = new Result<>(app);
        new ListenApi().getTVDemandDetail(app, id, 1, next);
        // Page index 1 lies past the three stored episodes, so the end of the list shows up as an
        // empty page rather than as an error.
        assertEquals(0, next.await().bean.getCon().size());
    }

    @Test
    public void radioSectionsListTheStations() throws Exception {
        Result<ListenRadioBean> r = new Result<>(app);
        new ListenApi().getAirResourceList(app, r);
        assertEquals("ok", r.await().outcome);
        assertEquals(3, r.bean.getCon().get(0).getDetailList().size());
        assertEquals("城市之声", r.bean.getCon().get(0).getDetailList().get(0).getName());
    }
}

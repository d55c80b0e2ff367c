/*
 * Checks VideoApi's paged home list, a video with its channel's other recordings, and the banner
 * list. The paging test adds plates to the server's videoPlates table and reads two pages, feeding
 * the last sort of the first page back in as the cursor for the second. The pages are 10 plates
 * long.
 */
package com.calvetia.reducefat.Api.video;

import static org.junit.Assert.assertEquals;

import com.calvetia.reducefat.Api.video.bean.VideoBannerBean;
import com.calvetia.reducefat.Api.video.bean.VideoHomeListBean;
import com.calvetia.reducefat.Api.video.bean.VideoListBean;
import com.google.gson.JsonObject;

import org.junit.Test;

import standin.ServerTestBase;

/** The video home (banners, plates paged by their sort cursor) and a video with its channel's others, through VideoApi. */
public class VideoApiTest extends ServerTestBase {

    @Test
    public void homeListFollowsTheSortCursor() throws Exception {
        // Nine plates with sort 4 to 12 join the seeded ones, so there is more than one page of
        // 10.
        for (int i = 4; i <= 12; i++) {
            JsonObject plate = new JsonObject();
            plate.addProperty("id", 70 + i);
            plate.addProperty("sort", String.valueOf(i));
            plate.addProperty("type", 12);
            plate.addProperty("title", "plate " + i);
            server.table("videoPlates").add(plate);
        }
        Result<VideoHomeListBean> first = new Result<>(app);
        // Cursor "0" asks for the first page.
        new VideoApi().getVideoHomeList(app, "0", first);
        assertEquals("ok", first.await().outcome);
        assertEquals(10, first.bean.getVideoPlateList().size());
        // The last plate's sort on a page is the cursor for the next request. Here the first page
        // ends at sort 10, so the second page, asked from "10", holds only sorts 11 and 12.
        String cursor = first.bean.getVideoPlateList().get(9).getSort();
        assertEquals("10", cursor);
        // The first plate comes from the seed data and carries its video's title in videoExpand.
        assertEquals("5分钟燃脂操", first.bean.getVideoPlateList().get(0).getVideoExpand().getVideoTitle());

        Result<VideoHomeListBean> next = new Result<>(app);
        new VideoApi().getVideoHomeList(app, cursor, next);
        assertEquals(2, next.await().bean.getVideoPlateList().size());
        assertEquals("11", next.bean.getVideoPlateList().get(0).getSort());
    }

    @Test
    public void videoComesWithTheOtherRecordingsOfItsChannel() throws Exception {
        Result<VideoListBean> r = new Result<>(app);
        // Video 601 comes back with its own info and a list holding one other recording, 602, not
        // 601 itself.
        new VideoApi().getVideoList(app, "12", "601", "71", r);
        assertEquals("ok", r.await().outcome);
        assertEquals("5分钟燃脂操", r.bean.getVideoInfo().getVideoTitle());
        assertEquals(1, r.bean.getVideoList().size());
        assertEquals(602, r.bean.getVideoList().get(0).getId());

        Result<VideoBannerBean> banners = new Result<>(app);
        // The second banner for user 101 links to a video whose broadcastName is the seeded
        // channel name.
        new VideoApi().getVideoBannerList(app, "101", banners);
        assertEquals("ok", banners.await().outcome);
        assertEquals("营养师直播间", banners.bean.getBannerList().get(1).getVideoInfo().getBroadcastName());
    }
}

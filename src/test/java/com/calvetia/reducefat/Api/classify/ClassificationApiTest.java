/*
 * Reads the channel list, takes the first channel's id, and passes it to the column call and to
 * the channel page call. Both later checks therefore depend on which channel the first call
 * returns first.
 */
package com.calvetia.reducefat.Api.classify;

import static org.junit.Assert.assertEquals;

import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import org.junit.Test;

import standin.ServerTestBase;

/** The channels, a channel's album columns and a channel's own page (GETs with path parameters), through ClassificationApi. */
public class ClassificationApiTest extends ServerTestBase {

    @Test
    public void channelsTheirColumnsAndTheirPages() throws Exception {
        classificationChannels();
        Result<ClassificationBean> channels = new Result<>(app);
        new ClassificationApi().getClassification(app, channels);
        assertEquals("ok", channels.await().outcome);
        assertEquals("2", channels.bean.getDes());
        assertEquals(12, channels.bean.getCon().size());  // three channels and the nine discover tiles
        // The id is turned into a String because the column and page calls take string ids.
        String channelId = String.valueOf(channels.bean.getCon().get(0).getId());

        Result<OldClassificationBean> columns = new Result<>(app);
        new ClassificationApi().getoldClassification(app, channelId, columns);
        assertEquals("ok", columns.await().outcome);
        assertEquals("饮食课堂", columns.bean.getColumns().get(0).getAtypeName());
        assertEquals("401", columns.bean.getColumns().get(0).getAlbumDetailList().get(0).getAlbumId());

        Result<RecommendBean> page = new Result<>(app);
        // The page call also takes the provider code from HttpClentLinkNet and viewer 101; it is
        // expected to repeat the first column's name and carry one banner.
        new ClassificationApi().getClassificationDetail(app, channelId, HttpClentLinkNet.providerCode, "101", page);
        assertEquals("ok", page.await().outcome);
        assertEquals("饮食课堂", page.bean.getCon().get(0).getName());
        assertEquals(1, page.bean.getBannerList().size());
    }
}

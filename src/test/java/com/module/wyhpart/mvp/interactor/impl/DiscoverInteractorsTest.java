package com.module.wyhpart.mvp.interactor.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.TestBean;
import com.brinonor.library.rx.bean.discover.AnchorRankingBean;
import com.brinonor.library.rx.bean.discover.CategoryContentBean;
import com.brinonor.library.rx.bean.discover.CategoryContentBean2;

import org.junit.Test;

import java.util.List;

import standin.ServerTestBase;

/**
 * The discover page's Retrofit services (DiscoverCategoryService, DiscoverCategoryContentService,
 * AnchorRankingService), through DiscoverInteractorImpl and DiscoverCategoryInteractorImpl.
 */
public class DiscoverInteractorsTest extends ServerTestBase {

    @Test
    public void categoriesAndTheirContent() {
        // Prepends the three classification channels to the seeded tiles, which makes the count
        // 12. If the answer keeps the table's order, get(1) is then the channel with id 2, so
        // channelId is "2".
        classificationChannels();
        HttpResult<List<TestBean>> categories = new DiscoverInteractorImpl().getDiscoverTopData("3010").toBlocking().single();
        assertEquals(1, categories.getRt());
        assertEquals(12, categories.getCon().size());  // three channels and the nine discover tiles
        String channelId = String.valueOf(categories.getCon().get(1).getId());

        DiscoverCategoryInteractorImpl interactor = new DiscoverCategoryInteractorImpl();
        HttpResult<List<CategoryContentBean>> content = interactor.getDiscoverCategoryContentData(channelId, "3010").toBlocking().single();
        assertEquals(402, content.getCon().get(0).getDetailList().get(0).getId());
        HttpResult<List<CategoryContentBean2>> flat = interactor.getDiscoverCategoryContentData2(channelId, "3010").toBlocking().single();
        assertEquals("21天减脂训练营", flat.getCon().get(0).getName());
    }

    @Test
    public void anchorRanking() {
        // Needs no channel setup; only a success code and a non-empty list are checked.
        HttpResult<List<AnchorRankingBean>> r = new DiscoverCategoryInteractorImpl().getAnchorRankingData("", "").toBlocking().single();
        assertEquals(1, r.getRt());
        assertTrue(r.getCon().size() > 0);
    }
}

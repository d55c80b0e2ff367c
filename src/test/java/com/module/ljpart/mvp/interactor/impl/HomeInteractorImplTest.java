/*
 * Calls the home list through HomeInteractorImpl against the server of ServerTestBase, then checks
 * the decoded sections, banners and turn list.
 */
package com.module.ljpart.mvp.interactor.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.discover.CategoryContentBean;

import org.junit.Test;

import java.util.List;

import standin.ServerTestBase;

/** The home list of the Retrofit HomeService, through HomeInteractorImpl. */
public class HomeInteractorImplTest extends ServerTestBase {

    @Test
    public void homeListCarriesSectionsBannersAndEntries() {
        // toBlocking().single() waits for the one emission and throws if the observable emits none
        // or more than one.
        HttpResult<List<CategoryContentBean>> r = new HomeInteractorImpl().getHomeList().toBlocking().single();
        assertEquals(1, r.getRt());
        assertEquals(12, r.getCon().get(0).getType());
        assertEquals(401, r.getCon().get(0).getDetailList().get(0).getId());
        assertTrue(r.getBannerList().get(0).getUrl().startsWith(server.url()));
        assertEquals("游戏", r.getTurnList().get(0).getTitle());
    }
}

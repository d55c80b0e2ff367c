/*
 * Calls each InitApi start-up method once and checks one or two fields of each reply.
 */
package com.calvetia.reducefat.Api.init;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

import standin.ServerTestBase;

/**
 * The start-up data through InitApi: start page, bottom menu, switches and the score name come from
 * the stand-in server's data.
 */
public class InitApiTest extends ServerTestBase {

    @Test
    public void startUpDataComesFromTheServer() throws Exception {
        Result<InitBean> start = new Result<>(app);
        new InitApi().init(app, start);
        assertEquals("1", start.await().bean.getAdView());
        // The start picture path comes back with the server url in front.
        assertEquals(server.url() + "/files/picture.png", start.bean.getPicAddress());

        Result<SystemMenuBean> menu = new Result<>(app);
        new InitApi().getSystemMenu(app, menu);
        List<SystemMenuBean.ConBean> tabs = menu.await().bean.getCon();
        assertEquals(4, tabs.size());
        // The first tab has type 2 and is marked as the home page; the fourth is the 我的 tab.
        assertEquals(2, tabs.get(0).getType());
        assertEquals(1, tabs.get(0).getIsHostpage());
        assertEquals("我的", tabs.get(3).getAppMenuName());

        Result<SystemSwitchBean> switches = new Result<>(app);
        new InitApi().getSystemSwitch(app, switches);
        assertEquals("KEY_GIFTBOX", switches.await().bean.getCon().get(0).getKey());
        assertEquals("1", switches.bean.getCon().get(0).getValue());

        Result<SwitchBean> features = new Result<>(app);
        // getSwitch takes a number, 2 here, and returns one feature, 商城.
        new InitApi().getSwitch(app, 2, features);
        assertEquals(1, features.await().bean.getCon().size());
        assertEquals("商城", features.bean.getCon().get(0).getTitle());

        Result<ScoreNameBean> score = new Result<>(app);
        new InitApi().getScoreName(app, score);
        // The score name is read from integralAlias in the reply's object.
        assertEquals("脂豆", score.await().bean.getObject().getIntegralAlias());
    }
}

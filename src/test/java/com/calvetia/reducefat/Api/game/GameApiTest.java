/*
 * Records a play of game 1001 by user 101, then reads the game list back.
 */
package com.calvetia.reducefat.Api.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import standin.ServerTestBase;

/** The game list and a play that counts, through GameApi. */
public class GameApiTest extends ServerTestBase {

    @Test
    public void aPlayIsCountedInTheList() throws Exception {
        // gamePlay takes no callback, so the test waits until the server has stored the play.
        new GameApi().gamePlay("1001", "101");
        awaitMain(() -> server.table("gamePlays").size() == 1);
        Result<GameListBean> r = new Result<>(app);
        new GameApi().getGameList(app, r);
        assertEquals("ok", r.await().outcome);
        assertEquals(2, r.bean.getCon().size());
        // The first game's play count is expected to read 321.
        assertEquals("321", r.bean.getCon().get(0).getGameCount());
    }
}

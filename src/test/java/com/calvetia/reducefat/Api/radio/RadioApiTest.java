/*
 * Checks RadioApi: the station list, today's schedule for station "201" with exactly one programme
 * on air, pinning and unpinning a station for user "101", and refusal of an unknown station. The
 * pinning test keeps the user's row object from the users table and inspects it after each call.
 * The server's updates therefore have to land in that same object.
 */
package com.calvetia.reducefat.Api.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinonor.library.helper.user.ProgramListModel;
import com.google.gson.JsonObject;
import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.util.DateUtil;

import org.junit.Test;

import java.util.Date;

import standin.BackendServer;
import standin.ServerTestBase;

/** Stations, today's programmes and the user's pinned station, through RadioApi. */
public class RadioApiTest extends ServerTestBase {

    @Test
    public void stationsAndTodaysProgrammesWithTheOneOnAir() throws Exception {
        Result<RadioModel> list = new Result<>(app);
        new RadioApi().getRadioList(app, "mac", 0, list);
        assertEquals("ok", list.await().outcome);
        assertEquals(3, list.bean.getCon().size());
        assertEquals("城市之声", list.bean.getCon().get(0).getBroadCastName());

        // DateUtil.getYMD gives today's date, which is used as both start and end. The reply then
        // holds a single day whose datetime must equal that string.
        String today = DateUtil.getYMD(new Date());
        Result<ProgramListModel> programmes = new Result<>(app);
        new RadioApi().getProgramList(app, "mac", "201", today, today, "101", programmes);
        assertEquals("ok", programmes.await().outcome);
        ProgramListModel.ProgramItem day = programmes.bean.getCon().get(0);
        assertEquals(today, day.getDatetime());
        assertEquals(3, day.getProgamlist().size());
        // Counts the programmes whose type is "1"; exactly one of the three must be on air
        // whenever the test runs.
        int onAir = 0;
        for (ProgramListModel.ProgramItem.ProgamlistEntity p : day.getProgamlist()) {
            onAir += "1".equals(p.getType()) ? 1 : 0;
        }
        assertEquals(1, onAir);
        assertTrue(programmes.bean.getBroadcastPlayUrl().startsWith(server.url() + "/files/"));
    }

    @Test
    public void pinningAStationChangesTheUsersTrackedStation() throws Exception {
        JsonObject user = BackendServer.first(server.table("users"), "id", "101");
        Result<BaseBean> pin = new Result<>(app);
        // Operation "1" pins station "202" for user "101", and the server records it as tackId and
        // tackName on the user row.
        new RadioApi().dingRadio(app, "mac", "202", "1", "101", pin);
        assertEquals("ok", pin.await().outcome);
        assertEquals("202", BackendServer.str(user, "tackId"));
        assertEquals("健康广播", BackendServer.str(user, "tackName"));

        // Operation "2" only unpins the station that is currently pinned. Unpinning "201" while
        // "202" is pinned fails, and unpinning "202" removes tackId from the row.
        Result<BaseBean> unpinOther = new Result<>(app);
        new RadioApi().dingRadio(app, "mac", "201", "2", "101", unpinOther);
        assertEquals("error", unpinOther.await().outcome);

        Result<BaseBean> unpin = new Result<>(app);
        new RadioApi().dingRadio(app, "mac", "202", "2", "101", unpin);
        assertEquals("ok", unpin.await().outcome);
        assertFalse(user.has("tackId"));
    }

    @Test
    public void unknownStationIsRefused() throws Exception {
        Result<ProgramListModel> r = new Result<>(app);
        // Station "999" does not exist; the error reply must still carry a non-empty des message.
        new RadioApi().getProgramList(app, "mac", "999", "2024-01-01", "2024-01-01", "101", r);
        assertEquals("error", r.await().outcome);
        assertTrue(r.bean.getDes().length() > 0);
    }
}

/*
 * Checks RankApi's total rankings against the stored records. Anchors are ranked by gift income in
 * points (JF) or money (RMB), and columns by praise or by listens.
 */
package com.calvetia.reducefat.Api.rank;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import standin.ServerTestBase;

/** Rankings through the app's RankApi, computed from the gifts given, the flowers and the listen counts. */
public class RankApiTest extends ServerTestBase {

    @Test
    public void anchorsRankByGiftsAndColumnsByFlowersOrListens() throws Exception {
        Result<AnchorRankBean> anchors = new Result<>(app);
        new RankApi().getAnchorRanking(app, RankType.JF, RankType.TOTAL, anchors);
        assertEquals("501", anchors.await().bean.getCon().get(0).getAnchorId());
        // Anchor "501" leads with income "150", ahead of "30", so the anchors come in descending
        // order of income.
        assertEquals("150", anchors.bean.getCon().get(0).getIncome());
        assertEquals("30", anchors.bean.getCon().get(1).getIncome());
        anchors = new Result<>(app);
        // The same ranking in RMB reports the leader's income as the two-decimal string "0.00".
        new RankApi().getAnchorRanking(app, RankType.RMB, RankType.TOTAL, anchors);
        assertEquals("0.00", anchors.await().bean.getCon().get(0).getIncome());

        Result<ColumnRankBean> columns = new Result<>(app);
        // Column "301" leads the praise ranking with a sum of "12"; the listen ranking below
        // expects a leading sum of "120".
        new RankApi().getColumnRanking(app, RankType.PRAISE, RankType.TOTAL, columns);
        assertEquals("301", columns.await().bean.getCon().get(0).getColumnId());
        assertEquals("12", columns.bean.getCon().get(0).getSum());
        columns = new Result<>(app);
        new RankApi().getColumnRanking(app, RankType.LISTEN, RankType.TOTAL, columns);
        assertEquals("120", columns.await().bean.getCon().get(0).getSum());
    }
}

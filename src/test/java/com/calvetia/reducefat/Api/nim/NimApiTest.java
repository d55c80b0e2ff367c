/*
 * Checks NimApi's account handling. createUser is keyed by a MAC-style id, and a repeat create
 * returns the same account. refreshUser issues a new token, and a refresh for an account that was
 * never created fails.
 */
package com.calvetia.reducefat.Api.nim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.calvetia.reducefat.Api.nim.mode.NimUserBean;

import org.junit.Test;

import standin.ServerTestBase;

/**
 * The IM account through NimApi: the stand-in keeps one account per user and gives a new token on
 * refresh.
 */
public class NimApiTest extends ServerTestBase {

    @Test
    public void accountIsCreatedOnceAndItsTokenRefreshed() throws Exception {
        Result<NimUserBean> created = new Result<>(app);
        new NimApi().createUser(app, "02:00:00:00:00:01", created);
        NimUserBean.NimBean account = created.await().bean.getEntity();
        assertEquals("02:00:00:00:00:01", account.getAccid());

        // Creating again with the same id returns the existing account, so its token is expected
        // to be unchanged.
        Result<NimUserBean> again = new Result<>(app);
        new NimApi().createUser(app, "02:00:00:00:00:01", again);
        assertEquals(account.getToken(), again.await().bean.getEntity().getToken());

        Result<NimUserBean> refreshed = new Result<>(app);
        new NimApi().refreshUser(app, account.getAccid(), refreshed);
        assertNotEquals(account.getToken(), refreshed.await().bean.getEntity().getToken());

        // An account id that was never created gives the "error" outcome rather than a new
        // account.
        Result<NimUserBean> unknown = new Result<>(app);
        new NimApi().refreshUser(app, "nobody", unknown);
        assertEquals("error", unknown.await().outcome);
    }
}

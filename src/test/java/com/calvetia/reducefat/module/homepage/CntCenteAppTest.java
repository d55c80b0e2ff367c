/*
 * Checks that the Application Robolectric builds from the manifest is CntCenteApp and that its
 * startup registered itself as the instance and pointed both HTTP base addresses at the test
 * server. It also checks that startup recorded the screen width, gave DemoCache its context and
 * initialised ImageLoader.
 */
package com.calvetia.reducefat.module.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.nim.cache.DemoCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;

import standin.ServerTestBase;

/** The Application named in the manifest starts whole, pointed at the stand-in server. */
public class CntCenteAppTest extends ServerTestBase {

    @Test
    public void startsFromTheManifestWithItsAddressesAndCaches() {
        assertTrue(app instanceof CntCenteApp);
        assertSame(app, CntCenteApp.getInstance());
        // Each address is the server's URL followed by a fixed service path.
        assertEquals(server.url() + "/xllhsrv/srv", HttpClentLinkNet.BaseAddr);
        assertEquals(server.url() + "/businessAnalysis/srv", HttpClentLinkNet.User_Behavior);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, Constants.screenWidth);
        assertSame(app, DemoCache.getContext());
        assertTrue(ImageLoader.getInstance().isInited());
    }
}

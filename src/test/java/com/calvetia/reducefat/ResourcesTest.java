/*
 * Checks under Robolectric that the built resources resolve through R: the package name, the label
 * equal to the app_name string, and the manifest theme equal to AppTheme.
 */
package com.calvetia.reducefat;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources that aapt builds resolve through R under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appResourcesResolveThroughR() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.calvetia.reducefat", app.getPackageName());
        ApplicationInfo info = app.getApplicationInfo();
        // The label is read from the manifest through the package manager, so this ties the
        // manifest label to R.string.app_name.
        assertEquals(app.getString(R.string.app_name), app.getPackageManager().getApplicationLabel(info).toString());
        assertEquals(R.style.AppTheme, info.theme);
    }
}

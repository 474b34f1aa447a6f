package com.altetia.logisticsShipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsTheAppFromItsManifest() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(App.class, app.getClass());
        assertSame(app, App.getAppContext());
        assertEquals("com.altetia.logisticsShipper", app.getPackageName());
    }
}

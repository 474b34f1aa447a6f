/*
 * Checks that MainActivity starts on the home tab, sends a user without a session to the login
 * screen, and then switches among its five tab fragments and keeps them when recreated. TABS and
 * TAB_FRAGMENTS are parallel arrays: the button at each index must show the fragment at the same
 * index.
 */
package com.altetia.logisticsShipper;

import static com.altetia.logisticsShipper.Screens.click;
import static com.altetia.logisticsShipper.Screens.type;
import static com.altetia.logisticsShipper.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.altetia.logisticsShipper.ui.LoginActivity;
import com.altetia.logisticsShipper.ui.fragment.FirstPageFragment;
import com.altetia.logisticsShipper.ui.fragment.FourFragment;
import com.altetia.logisticsShipper.ui.fragment.ListFragment;
import com.altetia.logisticsShipper.ui.fragment.PublishGoodFragment;
import com.altetia.logisticsShipper.ui.fragment.ThreeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(ShipperTestRunner.class)
public class LauncherTest {

    private static final int[] TABS = {R.id.layout_tag_home, R.id.layout_tag_hdj, R.id.layout_tag_hmt,
            R.id.layout_tag_shopcart, R.id.layout_tag_mine};
    private static final Class<?>[] TAB_FRAGMENTS = {FirstPageFragment.class, ListFragment.class,
            PublishGoodFragment.class, ThreeFragment.class, FourFragment.class};

    @Test
    public void startsOnHomeTabSendsNewUserToLoginThenTabsSwitch() throws Exception {
        assertEquals(App.class, RuntimeEnvironment.getApplication().getClass());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertShown(main, FirstPageFragment.class);

        // no session yet: the first server answer opens the login screen
        Intent loginIntent = waitForStart(LoginActivity.class);
        // The account is registered only after the login screen has been started, and is then used
        // to log in there.
        Screens.registerUser("13900000001", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        type(login, R.id.phone_et, "13900000001");
        type(login, R.id.pwd_et, "secret1");
        click(login, R.id.login);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, waitForStart(MainActivity.class)).setup();
        MainActivity loggedIn = controller.get();
        // Going from the last tab back to the first, every click changes the shown tab, and the
        // home tab is checked last.
        for (int i = TABS.length - 1; i >= 0; i--) {
            click(loggedIn, TABS[i]);
            assertShown(loggedIn, TAB_FRAGMENTS[i]);
        }

        // recreated (e.g. turned), the screen keeps five tabs and shows the first
        controller.recreate();
        assertShown(controller.get(), FirstPageFragment.class);
    }

    private static void assertShown(MainActivity activity, Class<?> shown) {
        Screens.waitUntil("the tab to settle", () -> true);
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        int tabs = 0;
        // Fragments of any other class are skipped. Each tab fragment must be visible exactly when
        // it is the one asked for.
        for (Fragment f : fragments) {
            if (!Arrays.asList(TAB_FRAGMENTS).contains(f.getClass())) {
                continue;
            }
            tabs++;
            if (f.getClass() == shown) {
                assertTrue(shown.getSimpleName() + " shown", f.isVisible());
            } else {
                assertFalse(f.getClass().getSimpleName() + " hidden", f.isVisible());
            }
        }
        // Exactly five tab fragments must be attached, so one missing or added twice fails here.
        assertEquals(TAB_FRAGMENTS.length, tabs);
    }
}

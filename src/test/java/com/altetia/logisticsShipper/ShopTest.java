/*
 * Drives the app under Robolectric from its main screen into the shop activity and checks that
 * each of the shop's four radio tabs shows its matching fragment, found by tag. A user is
 * registered and its session restored before MainActivity is built. Clicks on the cart tab and
 * then the shop icon queue a start intent, and the shop activity is built from that intent. After
 * recreation the activity must keep the last tab and hold exactly one visible fragment.
 */
package com.altetia.logisticsShipper;

import static com.altetia.logisticsShipper.Screens.click;
import static com.altetia.logisticsShipper.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.altetia.stb.activity.STBMainActivity;
import com.altetia.stb.fragment.StbFirstFragment;
import com.altetia.stb.fragment.StbFourFragment;
import com.altetia.stb.fragment.StbSecondFragment;
import com.altetia.stb.fragment.StbThreeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(ShipperTestRunner.class)
public class ShopTest {

    @Test
    public void servicesTabOpensTheShopWithTheStandInsGoodsAndItsTabsSwitch() throws Exception {
        Screens.registerUser("13900000002", "secret2");
        Screens.restoreSession("13900000002", "secret2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.layout_tag_shopcart);
        click(main, R.id.iv_stb);

        // waitForStart hands back the intent MainActivity asked to start; building from it gives
        // the shop the same extras Android would pass.
        ActivityController<STBMainActivity> controller = Robolectric.buildActivity(STBMainActivity.class, waitForStart(STBMainActivity.class)).setup();
        final STBMainActivity shop = controller.get();
        Screens.waitUntil("the shop's goods", () -> Screens.showsText(shop.getWindow().getDecorView(), "HRB400螺纹钢 Φ16"));
        assertShown(shop, StbFirstFragment.TAG);

        click(shop, R.id.rb_second);
        assertShown(shop, StbSecondFragment.TAG);
        click(shop, R.id.rb_thread);
        assertShown(shop, StbThreeFragment.TAG);
        click(shop, R.id.rb_four);
        assertShown(shop, StbFourFragment.TAG);

        // recreated (e.g. turned), the shop shows the tab it showed, with no first tab over it
        controller.recreate();
        assertShown(controller.get(), StbFourFragment.TAG);
        // Counts the visible fragments. If recreation added the first tab again over the restored
        // one, this would be 2 and the assertion would fail.
        int shown = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            shown += f.isVisible() ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    /**
     * Passes only when a fragment is registered under the tag and is visible; an added but hidden
     * fragment fails.
     */
    private static void assertShown(STBMainActivity shop, String tag) {
        Screens.waitUntil(tag, () -> true);
        Fragment fragment = shop.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag + " shown", fragment != null && fragment.isVisible());
    }
}

/*
 * Robolectric tests of MainActivity. It opens on the home fragment, and the bottom bar swaps the
 * fragment in nav_host_fragment both ways. Before any ad arrives, the ad slot holds a visible
 * shimmer and the loading text. shown returns whatever fragment currently occupies the container.
 */
package com.lanrarix.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanrarix.batterysaver.ui.home.HomeFragment;
import com.lanrarix.batterysaver.ui.notifications.NotificationsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensOnHomeAndTheBottomBarSwitchesScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(activity) instanceof HomeFragment);

        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        // Selecting an item runs MainActivity's listener, but the fragment transaction is
        // committed asynchronously, so the main looper is idled before checking.
        nav.setSelectedItemId(R.id.navigation_notifications);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof NotificationsFragment);

        nav.setSelectedItemId(R.id.navigation_home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void adSlotShowsShimmerAndLoadingTextWhileNoAdHasArrived() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric caps an endless animator at one repeat, so the shimmer's animation has
        // ended by now; a loaded ad would have hidden the shimmer and replaced both views.
        ShimmerFrameLayout shimmer = activity.findViewById(R.id.shimmer_view_container);
        assertTrue(shimmer.isShimmerVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ads_loading_txt).getVisibility());
        ViewGroup slot = activity.findViewById(R.id.native_ad_layout);
        // The shimmer must still be the slot's first child, so no ad view was placed ahead of it.
        assertSame(shimmer, slot.getChildAt(0));
    }

    private static Object shown(MainActivity activity) {
        // The same container id that MainActivity.show replaces into.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }
}

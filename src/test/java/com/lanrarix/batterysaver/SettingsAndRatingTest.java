/*
 * Robolectric tests of the settings fragment and of the rating prompt found on both the settings
 * screen and displaytask. Switch states are checked to survive the activity being destroyed and
 * rebuilt, and to steer what optimize does. rate touches a star and checks every star's tint.
 * launched waits for the intent the prompt fires from a worker thread. The prompt tests run the
 * same checks on both screens, once more with no store or mail app able to handle the intents.
 */
package com.lanrarix.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndRatingTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * STARS[n - 1] is the id of star n, which is how rate indexes it.
     */
    private static final int[] STARS = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.stars5};

    private static void select(Activity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(item);
        // The fragment transaction is committed asynchronously, so idling makes the new screen's
        // views findable before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity settings() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        select(main, R.id.navigation_notifications);
        return main;
    }

    @Test
    public void switchesKeepTheirStateAndOptimizeActsOnThem() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);

        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        select(first.get(), R.id.navigation_notifications);
        ((Switch) first.get().findViewById(R.id.wifiswitch)).setChecked(true);
        ((Switch) first.get().findViewById(R.id.autosyncswitch)).setChecked(false);
        // A full destroy means the next activity can only get the switch states from storage, not
        // from the old views.
        first.pause().stop().destroy();

        Activity main = settings();
        assertTrue(((Switch) main.findViewById(R.id.wifiswitch)).isChecked());
        assertTrue(((Switch) main.findViewById(R.id.vibateswitch)).isChecked());
        assertTrue(((Switch) main.findViewById(R.id.brightnessswitch)).isChecked());
        assertFalse(((Switch) main.findViewById(R.id.autosyncswitch)).isChecked());

        select(main, R.id.navigation_home);
        main.findViewById(R.id.fast).performClick();
        // Optimize follows the restored switches: Wi-Fi on means Wi-Fi is turned off, autosync off
        // leaves master sync on, and the orientation stays unspecified.
        assertFalse(wifi.isWifiEnabled());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, main.getRequestedOrientation());
    }

    /** Touches star n (1 to 5) and checks that stars 1..n are yellow and the rest grey. */
    private void rate(Activity screen, int n) {
        // A single ACTION_DOWN at 0,0 is enough to select the star; no up event is sent.
        screen.findViewById(STARS[n - 1]).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int i = 0; i < STARS.length; i++) {
            // For example, n = 3 expects stars 1 to 3 yellow and stars 4 and 5 grey_400.
            int color = app.getColor(i < n ? R.color.yellow : R.color.grey_400);
            assertEquals("star " + (i + 1), color, ((ImageView) screen.findViewById(STARS[i])).getImageTintList().getDefaultColor());
        }
    }

    /** The prompt launches from a worker thread after 500 ms. */
    private static Intent launched(Activity screen) throws InterruptedException {
        // Up to 30 polls of 100 ms, three seconds in all, which is six times the 500 ms delay. If
        // nothing starts it returns null, and the caller's next use of the intent fails.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private void fiveStarsOpenTheStoreFewerOpenMailCloseHides(Activity screen) throws InterruptedException {
        rate(screen, 5);
        Intent store = launched(screen);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
        // Each rating from 1 to 4 must open a mailto SENDTO intent, and each one is consumed
        // before the next rating.
        for (int n = 1; n <= 4; n++) {
            rate(screen, n);
            Intent mail = launched(screen);
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto", mail.getData().getScheme());
        }
        screen.findViewById(R.id.closerating).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.ratingcontainer).getVisibility());
    }

    @Test
    public void ratingPromptOnTheSettingsScreen() throws InterruptedException {
        fiveStarsOpenTheStoreFewerOpenMailCloseHides(settings());
    }

    @Test
    public void ratingPromptOnTheBatterySaverScreen() throws InterruptedException {
        fiveStarsOpenTheStoreFewerOpenMailCloseHides(Robolectric.buildActivity(displaytask.class).setup().get());
    }

    @Test
    public void withoutStoreOrMailAppsTheStoreWebPageOrAToastStandsIn() throws InterruptedException {
        // Only the store web page is made resolvable, through a fake browser activity.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);

        for (Activity screen : new Activity[] {settings(), Robolectric.buildActivity(displaytask.class).setup().get()}) {
            // With checkActivities on, startActivity throws for intents nothing resolves. The
            // store and mail intents then fail, and the fallbacks must run. It is set again on
            // each pass of the loop.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            rate(screen, 5);
            assertEquals(web.getData(), launched(screen).getData());

            ShadowToast.reset();
            rate(screen, 2);
            // The toast comes from the worker thread's delayed launch, so the test polls just as
            // launched does.
            for (int i = 0; i < 30 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // With no mail app, the feedback fallback is a toast whose text begins with the given
            // phrase.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("please send us your feedback at "));
        }
    }
}

/*
 * Robolectric tests for the home fragment inside MainActivity. battery fakes a battery broadcast
 * plus the current-now property, then idles the main looper so the views are updated before the
 * assertions read them. The tests cover level text and image bands, plug type, charge speed labels
 * and colours, time left to full or empty, the info dialog, and the current-polling thread.
 * threadsOf and oneThreadStoppedAtDestroy are also used by the battery saver test.
 */
package com.lanrarix.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrarix.batterysaver.ui.home.HomeFragment;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's battery jobs; the power profile gives a capacity of 1000 mAh. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // Each test gets a freshly set-up activity, so the home fragment is already shown when
        // battery is first called.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** The live threads declared inside owner, such as its polling threads. */
    static Set<Thread> threadsOf(Class<?> owner) {
        Set<Thread> threads = new HashSet<>();
        // getAllStackTraces covers every live thread. Only threads whose class is declared inside
        // owner match the owner$ prefix. A plain Thread running a Runnable has class Thread and is
        // never found.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(owner.getName() + "$")) {
                threads.add(thread);
            }
        }
        return threads;
    }

    /** Sends the battery state the way Android does; current is in microamperes. */
    private void battery(int level, int plugged, int status, int current) {
        // The current is set before the broadcast, so it is already in place when the broadcast is
        // handled.
        shadowOf((BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, current);
        // The scale is fixed at 100, so the level equals the percentage shown; for example, 57
        // shows "57%".
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
        // sendBroadcast only queues delivery, and idling the main looper runs the receiver before
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int image() {
        return shadowOf(activity.findViewById(R.id.img).getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsLevelImageAnimationAndPlugType() {
        battery(57, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_CHARGING, 1000000);
        assertEquals("57%", text(R.id.leveldisplay));
        // While charging, the image background is an AnimationDrawable rather than one of the
        // fixed battery level drawables.
        assertTrue(activity.findViewById(R.id.img).getBackground() instanceof AnimationDrawable);
        assertEquals(activity.getString(R.string.battery_plugged_usb), text(R.id.plugedtatus));

        battery(20, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, -500000);
        assertEquals("20%", text(R.id.leveldisplay));
        // 20% discharging shows battery1, inside the 15 to 26 band checked in
        // levelImageBandsAtTheirEdges.
        assertEquals(R.drawable.battery1, image());
        assertEquals(activity.getString(R.string.battery_plugged_none), text(R.id.plugedtatus));

        battery(90, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_FULL, 0);
        assertEquals(activity.getString(R.string.battery_plugged_ac), text(R.id.plugedtatus));
        battery(90, BatteryManager.BATTERY_PLUGGED_WIRELESS, BatteryManager.BATTERY_STATUS_FULL, 0);
        assertEquals(activity.getString(R.string.battery_plugged_wireless), text(R.id.plugedtatus));
    }

    @Test
    public void showsCurrentSpeedAndTimeToFullOrEmpty() throws InterruptedException {
        // 1000 mA into the 40% still empty: 400 / 1000 h = 0 h 24 min.
        battery(60, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING, 1000000);
        assertEquals("0 ", text(R.id.reminigHours));
        assertEquals(" 24 ", text(R.id.reminigMin));
        assertEquals(activity.getString(R.string.slow), text(R.id.charge_statu));
        assertEquals(activity.getColor(R.color.red), ((TextView) activity.findViewById(R.id.charge_statu)).getCurrentTextColor());
        // The current text is refreshed by a worker thread every 3 s.
        for (int i = 0; i < 60 && text(R.id.curentmah).isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1000mA", text(R.id.curentmah));

        // 500 mA out of the 50% left: 500 / 500 h = 1 h 0 min.
        battery(50, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, -500000);
        assertEquals("1 ", text(R.id.reminigHours));
        assertEquals(" 0 ", text(R.id.reminigMin));
        assertEquals(activity.getString(R.string.not_Charging), text(R.id.charge_statu));
    }

    @Test
    public void oneCurrentThreadWhileShownStoppedWithTheView() throws InterruptedException {
        // Threads already alive from earlier tests are excluded before counting.
        Set<Thread> earlier = threadsOf(HomeFragment.class);
        for (int i = 0; i < 3; i++) {
            // Three identical broadcasts must not start three threads.
            battery(50, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, -500000);
        }
        oneThreadStoppedAtDestroy(HomeFragment.class, earlier, controller);
    }

    /** Exactly one thread of owner started since earlier, and destroying the screen ends it. */
    static void oneThreadStoppedAtDestroy(Class<?> owner, Set<Thread> earlier,
            ActivityController<?> controller) throws InterruptedException {
        Set<Thread> started = threadsOf(owner);
        started.removeAll(earlier);
        assertEquals(1, started.size());

        // Destroying the activity takes the fragment's view with it. The join waits at most 5 s,
        // so a thread that outlives the screen fails the test instead of hanging it.
        controller.pause().stop().destroy();
        // The set holds exactly one thread, as asserted just above.
        Thread thread = started.iterator().next();
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void infoIconOpensTheDischargeOrTheChargeDialog() {
        battery(50, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, -500000);
        // The dialog chosen depends on the last plug state. Unplugged shows timeleft_info; USB
        // charging shows charge_left_info.
        activity.findViewById(R.id.TimeLeftInfo).performClick();
        assertEquals(activity.getString(R.string.timeleft_info), dialogText());

        battery(50, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_CHARGING, 500000);
        activity.findViewById(R.id.TimeLeftInfo).performClick();
        assertEquals(activity.getString(R.string.charge_left_info), dialogText());
    }

    private static String dialogText() {
        // Reads the first child of the latest dialog's content frame, which must be a TextView
        // holding the message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup content = dialog.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void levelImageBandsAtTheirEdges() {
        // Each pair is a level and an index into images. Pairs sit at band edges: 14 is the last
        // level with battery0 and 15 the first with battery1, while only 100 reaches battery8.
        int[][] bands = {{0, 0}, {14, 0}, {15, 1}, {26, 1}, {27, 2}, {39, 3}, {51, 4}, {63, 5},
                {74, 5}, {75, 6}, {87, 6}, {88, 7}, {99, 7}, {100, 8}};
        int[] images = {R.drawable.battery0, R.drawable.battery1, R.drawable.battery2,
                R.drawable.battery3, R.drawable.battery4, R.drawable.battery5,
                R.drawable.battery6, R.drawable.battery7, R.drawable.battery8};
        for (int[] band : bands) {
            // Every level is sent unplugged and discharging, so the charging animation never
            // replaces the level image.
            battery(band[0], 0, BatteryManager.BATTERY_STATUS_DISCHARGING, -500000);
            assertEquals("level " + band[0], images[band[1]], image());
        }
    }

    @Test
    public void currentSignDoesNotChangeTheTimeLeft() {
        // Plugged: a negative reading counts as charging at 1000 mA, 0 h 24 min to full.
        battery(60, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING, -1000000);
        assertEquals(" 24 ", text(R.id.reminigMin));
        assertEquals(activity.getString(R.string.slow), text(R.id.charge_statu));
        // Unplugged: a positive reading counts as a 500 mA drain, 1 h 0 min to empty.
        battery(50, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, 500000);
        assertEquals("1 ", text(R.id.reminigHours));
        assertEquals(" 0 ", text(R.id.reminigMin));
        // Unplugged, a reading under five characters is taken as mA: 250 mA drain, 2 h.
        battery(50, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, -250);
        assertEquals("2 ", text(R.id.reminigHours));
    }

    @Test
    public void chargeSpeedBands() {
        // Rows are a current in mA, the expected label and the expected text colour. Edges are
        // included: 4601 mA is already super_fast, and 0 mA while plugged still reads not_Charging
        // in white.
        int[][] bands = {{0, R.string.not_Charging, R.color.white}, {300, R.string.very_slow, R.color.red},
                {1000, R.string.slow, R.color.red}, {2000, R.string.avarage, R.color.yellow},
                {4000, R.string.fast, R.color.green}, {4601, R.string.super_fast, R.color.blue},
                {5000, R.string.super_fast, R.color.blue}, {6000, R.string.super_fast, R.color.blue}};
        for (int[] band : bands) {
            // mA are converted to microamperes for the property; for example, 300 becomes 300000.
            battery(50, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING, band[0] * 1000);
            assertEquals(band[0] + " mA", activity.getString(band[1]), text(R.id.charge_statu));
            assertEquals(band[0] + " mA", activity.getColor(band[2]),
                    ((TextView) activity.findViewById(R.id.charge_statu)).getCurrentTextColor());
        }
    }
}

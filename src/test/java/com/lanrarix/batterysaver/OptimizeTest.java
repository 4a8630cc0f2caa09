/*
 * Robolectric tests of the home fragment's optimize button. Each test stores the two toggles in
 * sharedPrefs under switch2 and switch7, builds MainActivity so the fragment reads them, and
 * clicks fast. With both on, the click kills background apps, turns Wi-Fi and master sync off and
 * locks portrait. With both off, those stay as they were. Either way battrey_scan starts, and the
 * first test follows that chain through the two-second delay to displaytask.
 */
package com.lanrarix.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OptimizeTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    @Before
    public void deviceState() {
        // Wi-Fi and master sync start on, so that turning them off can be observed.
        wifi.setWifiEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        // Installed packages are listed in install order: the system app and the one package the
        // code names come after a user app, so the last one killed tells whether they were skipped.
        install("com.aaa.user", 0);
        install("com.swiftgames.fastcharging", 0);
        // FLAG_SYSTEM marks this package as a system app.
        install("zzz.system", ApplicationInfo.FLAG_SYSTEM);
    }

    private void install(String name, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private MainActivity optimize(boolean wifiToggle, boolean syncToggle) {
        // commit writes synchronously, so the toggles are stored before the activity is built and
        // read.
        app.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("switch2", wifiToggle).putBoolean("switch7", syncToggle).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fast).performClick();
        return main;
    }

    @Test
    public void optimizeRunsItsStepsThenScansAndOpensTheBatterySaver() {
        MainActivity main = optimize(true, true);
        // The shadow keeps only the package most recently passed to killBackgroundProcesses.
        assertEquals("com.aaa.user", shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertFalse(wifi.isWifiEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());

        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(new ComponentName(main, battrey_scan.class), scan.getComponent());
        battrey_scan scanner = Robolectric.buildActivity(battrey_scan.class, scan).setup().get();
        // Advancing the main looper 3 s runs battrey_scan's 2000 ms delayed launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(scanner.isFinishing());
        Intent saver = shadowOf(scanner).getNextStartedActivity();
        assertEquals(new ComponentName(main, displaytask.class), saver.getComponent());

        displaytask screen = Robolectric.buildActivity(displaytask.class, saver).setup().get();
        // The battery-saver screen built from that intent reads Wi-Fi as off, which shows
        // optimize's change carried through.
        assertEquals(app.getString(R.string.wifi_disable), ((TextView) screen.findViewById(R.id.wifitatus)).getText().toString());
    }

    @Test
    public void togglesOffLeaveWifiSyncAndOrientationAsTheyWere() {
        MainActivity main = optimize(false, false);
        assertTrue(wifi.isWifiEnabled());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        // Unspecified means no orientation was requested at all.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, main.getRequestedOrientation());
        assertEquals(new ComponentName(main, battrey_scan.class), shadowOf(main).getNextStartedActivity().getComponent());
    }
}

/*
 * Robolectric tests for displaytask, the screen with GPS, Wi-Fi and Bluetooth rows. device sets
 * the three radios through the framework shadows, and row asserts one row's status string and
 * which of its two indicators is drawn. The tests cover the on and off states, the settings intent
 * each row opens, re-reading on resume, back and up navigation, a single polling thread tied to
 * the activity's lifetime, and a device without Bluetooth. Both helpers read the screen field, so
 * each test assigns it before calling them.
 */
package com.lanrarix.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverScreenTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private displaytask screen;

    /**
     * The screen only sees new values when it next reads them. The first test therefore calls this
     * before setup, and again just before a pause and resume.
     */
    private void device(boolean gps, boolean wifi, boolean bluetooth) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(wifi);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetooth);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Asserts a row's status text and whether it shows the "disable" button or the tick. */
    private void row(int status, int statusText, int button, int image, boolean on) {
        assertEquals(app.getString(statusText), text(status));
        TextView disable = screen.findViewById(button);
        // Exactly one indicator is drawn per row. On, the button carries the desable text over
        // colored_border and the image has no background. Off, the button is blank with no
        // background and the image shows cheked.
        if (on) {
            assertEquals(app.getString(R.string.desable), disable.getText().toString());
            assertEquals(R.drawable.colored_border, shadowOf(disable.getBackground()).getCreatedFromResId());
            assertNull(screen.findViewById(image).getBackground());
        } else {
            assertEquals("", disable.getText().toString());
            assertNull(disable.getBackground());
            assertEquals(R.drawable.cheked, shadowOf(screen.findViewById(image).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void rowsShowTheDeviceStateOpenSettingsAndAreReadAgainOnResume() {
        device(true, true, true);
        ActivityController<displaytask> controller = Robolectric.buildActivity(displaytask.class).setup();
        screen = controller.get();
        assertEquals("Battery saver", screen.getSupportActionBar().getTitle().toString());
        row(R.id.gpstatus, R.string.gps_enable, R.id.disablegps, R.id.gpsimage, true);
        row(R.id.wifitatus, R.string.wifi_enable, R.id.disablewifi, R.id.wifiimage, true);
        row(R.id.bleutoothstatus, R.string.bleutooth_enable, R.id.disablebluetooth, R.id.bleutoothimage, true);

        screen.findViewById(R.id.gpsclick).performClick();
        // getNextStartedActivity pops started intents one at a time, so each click is checked
        // right after it, before the next click adds another intent.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        screen.findViewById(R.id.wificlick).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        screen.findViewById(R.id.bluetoothclick).performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        device(true, false, true);
        // Wi-Fi is turned off while the screen is open. A pause and resume must make the screen
        // read the state again, and only the Wi-Fi row is checked for the change.
        controller.pause().resume();
        row(R.id.wifitatus, R.string.wifi_disable, R.id.disablewifi, R.id.wifiimage, false);

        screen.onBackPressed();
        // Back is expected to start MainActivity explicitly and finish this screen, not just pop
        // it.
        assertEquals(new ComponentName(screen, MainActivity.class), shadowOf(screen).getNextStartedActivity().getComponent());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void oneCurrentThreadWhileOpenStoppedAtDestroy() throws InterruptedException {
        // Threads of displaytask left over from earlier tests are recorded first, so only the ones
        // started by this activity are counted.
        Set<Thread> earlier = HomeScreenTest.threadsOf(displaytask.class);
        ActivityController<displaytask> controller = Robolectric.buildActivity(displaytask.class).setup();
        for (int i = 0; i < 3; i++) {
            // Three power-connected broadcasts in a row must still leave exactly one new thread,
            // which the shared helper asserts.
            controller.get().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        }
        // Idling delivers the queued broadcasts before the threads are counted.
        shadowOf(Looper.getMainLooper()).idle();
        HomeScreenTest.oneThreadStoppedAtDestroy(displaytask.class, earlier, controller);
    }

    @Test
    public void upArrowClosesTheScreen() {
        screen = Robolectric.buildActivity(displaytask.class).setup().get();
        // android.R.id.home is the action bar's up arrow.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachRowInItsOffState() {
        device(false, false, false);
        screen = Robolectric.buildActivity(displaytask.class).setup().get();
        row(R.id.gpstatus, R.string.gps_disable, R.id.disablegps, R.id.gpsimage, false);
        row(R.id.wifitatus, R.string.wifi_disable, R.id.disablewifi, R.id.wifiimage, false);
        row(R.id.bleutoothstatus, R.string.bluetooth_disable, R.id.disablebluetooth, R.id.bleutoothimage, false);
    }

    @Test
    public void noBluetoothAdapter() {
        // With no adapter reported, the Bluetooth row shows a fixed message and the cheked tick in
        // place of a status string.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        screen = Robolectric.buildActivity(displaytask.class).setup().get();
        assertEquals("Device does not support Bluetooth", text(R.id.bleutoothstatus));
        assertEquals(R.drawable.cheked, shadowOf(screen.findViewById(R.id.bleutoothimage).getBackground()).getCreatedFromResId());
    }
}

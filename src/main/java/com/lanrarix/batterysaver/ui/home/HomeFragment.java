/*
 * Shows the device's battery percentage, plug source, charging-speed label and an estimated time
 * to full or empty, with a native ad below and a button that applies power-saving actions.
 * onCreateView registers a receiver for power-connected, power-disconnected and battery-changed
 * broadcasts. Each broadcast re-reads the rated capacity, updates the percentage and battery
 * image, and recomputes current and time left. The first broadcast also starts a polling thread
 * that re-posts currentMa to its text view every three seconds. The button reloads the saved
 * switches before acting on them. onDestroyView unregisters the receiver, interrupts the polling
 * thread and destroys the ad objects.
 */
package com.lanrarix.batterysaver.ui.home;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.lanrarix.batterysaver.R;
import com.lanrarix.batterysaver.battrey_scan;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.Date;
import java.util.List;

public class HomeFragment extends Fragment {
    private HomeViewModel homeViewModel;
    public static String GPS_PROVIDER;

    /**
     * Key and values written through Settings.System by setscreenbrightness; 0 selects manual mode
     * so that a fixed brightness level takes effect.
     */
    private static final String SCREEN_BRIGHTNESS_MODE = "screen_brightness_mode";
    private static final int SCREEN_BRIGHTNESS_MODE_MANUAL = 0;
    private static final int SCREEN_BRIGHTNESS_MODE_AUTOMATIC = 1;

    Context context;
    private MaxAd nativeAd;
    private MaxNativeAdLoader nativeAdLoader;


    private final String TAG = "MainActivity";
    int view = R.layout.activity_main;
    LocationManager locationManager;
    boolean GpsStatus;
    int checkVal;
    public static int CODE_WRITE_SETTINGS_PERMISSION = 42;
    private Intent intent1;

    private TextView capacitytv;
    TextView ads_loading_txt;
    TextView iccue_nbr;
    String nat2;
    private int plugged;

    TextView chargstatuTV;
    private TextView plugedtv;


    List<String> packName;
    List<String> apps;
    List<Drawable> icons;
    private int x;

    int curBrightnessValue = 0;

    Date date = new Date(System.currentTimeMillis());


    BatteryManager batteryManager;
    TextView curentmah;


    private TextView pluggedTv, plugedchargingtatus;
    private TextView batteryPctTv;
    private TextView healthTv;
    private TextView technologyTv;
    private TextView tempTv;
    private TextView voltageTv;
    private AnimationDrawable flash;
    private Button myButton;
    private ColorDrawable mainBackgroundColor;
    private ImageView imageView;
    private AnimationDrawable batteryanimation;
    private TextView leveltv;
    /**
     * Last computed charge percentage. It is read by batterystatutimage and by both time-left
     * formulas in timeleftcharging.
     */
    int batteryPct;
    int progpersentage;
    FrameLayout nativeAdContainer;
    ShimmerFrameLayout shimmer;

    /**
     * Signed current in milliamperes, set by timeleftcharging and read by the runnable that
     * startCurrentRefresh posts.
     */
    int currentMa = 0, iccueNumbre = 0;
    private TextView reminigHoursTV, reminigMinTV;


    public HomeFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_home, container, false);
        leveltv = root.findViewById(R.id.leveldisplay);
        imageView = root.findViewById(R.id.img);
        pluggedTv = root.findViewById(R.id.plugedtatus);
        chargstatuTV = root.findViewById(R.id.charge_statu);
        // onReceive runs on the main thread, like this method, so it cannot run before this method
        // returns; the views looked up further down are assigned by the time it first fires.
        loadData();
        loadBatterySection();

        nativeAdContainer = root.findViewById(R.id.native_ad_layout);
        shimmer = root.findViewById(R.id.shimmer_view_container);
        // The shimmer keeps running until onNativeAdLoaded hides it; if loading fails it is left
        // running.
        shimmer.startShimmer();
        ads_loading_txt = root.findViewById(R.id.ads_loading_txt);
        createNativeAd();

        reminigHoursTV = root.findViewById(R.id.reminigHours);
        reminigMinTV = root.findViewById(R.id.reminigMin);
        curentmah = root.findViewById(R.id.curentmah);


        ImageView info = root.findViewById(R.id.TimeLeftInfo);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog();
            }
        });

        Button b = root.findViewById(R.id.fast);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads the switches first, so each helper below acts on the values saved most
                // recently rather than those read when the view was created.
                loadData();
                killBackgroundProcesses();
                wifioff();
                vibateoff();
                autocyncmode();
                autorotate();
                Intent i = new Intent(getActivity(), battrey_scan.class);
                startActivity(i);
            }
        });
        return root;

    }

    /**
     * Each call registers the same receiver on the host activity; onDestroyView must unregister it
     * once for every registration.
     */
    private void loadBatterySection() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        getActivity().registerReceiver(batteryInfoReceiver, filter);
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with loadBatterySection, so a recreated view registers again
        // without leaving a stale receiver.
        requireActivity().unregisterReceiver(batteryInfoReceiver);
        if (pollingThread != null) {
            pollingThread.interrupt();
            pollingThread = null;
        }
        // The loaded ad is destroyed before the loader itself; the loader is created in
        // onCreateView, so it is non-null here.
        if (nativeAd != null) {
            nativeAdLoader.destroy(nativeAd);
        }
        nativeAdLoader.destroy();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    int finalcapacity;


    /**
     * Maps the percentage to one of nine images by upper bounds: 50 gives battery3 (below 51), 87
     * gives battery6, 99 gives battery7, 100 gives battery8. A value above 100 matches no branch
     * and leaves the image as it was.
     */
    public void batterystatutimage() {
        if (batteryPct < 15) {
            imageView.setBackgroundResource(R.drawable.battery0);
        } else if (batteryPct < 27) {
            imageView.setBackgroundResource(R.drawable.battery1);
        } else if (batteryPct < 39) {
            imageView.setBackgroundResource(R.drawable.battery2);
        } else if (batteryPct < 51) {
            imageView.setBackgroundResource(R.drawable.battery3);
        } else if (batteryPct < 63) {
            imageView.setBackgroundResource(R.drawable.battery4);

        } else if (batteryPct < 75) {
            imageView.setBackgroundResource(R.drawable.battery5);
        } else if (batteryPct <= 87) {
            imageView.setBackgroundResource(R.drawable.battery6);
        } else if (batteryPct <= 99) {
            imageView.setBackgroundResource(R.drawable.battery7);
        } else if (batteryPct == 100) {
            imageView.setBackgroundResource(R.drawable.battery8);
        }
    }

    /**
     * Replaces the static image with an animation resource; the cast assumes that resource
     * inflates to an AnimationDrawable. A missing resource is only logged.
     */
    public void batryanimation() {
        try {
            imageView.setBackgroundResource(R.drawable.animationbattery);
            batteryanimation = (AnimationDrawable) imageView.getBackground();
            batteryanimation.start();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private Thread pollingThread;

    /**
     * Every 3 seconds posts the latest currentMa value to the main looper, because views may only
     * be touched on the main thread. Only the first call starts the thread, which loops until
     * onDestroyView interrupts it.
     */
    public void startCurrentRefresh(){
        if (pollingThread != null) {
            return;
        }
        // The handler is bound to the main looper, so the posted runnable runs on the UI thread
        // while the loop itself sleeps on a worker thread.
        final Handler mHandler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread() {
            @Override
            public void run() {
                while (!isInterrupted()) {

                    try {
                        Thread.sleep(3000);  //1000ms = 1 sec
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                curentmah.setText(currentMa+"mA");



                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Thread.sleep clears the interrupt flag when it throws, so the flag is
                        // set again here; otherwise the while condition would stay true and the
                        // loop would keep running after onDestroyView.
                        interrupt();
                    }
                }
            }
        };

        // Storing the thread before it starts is what makes later calls return at the null check.
        pollingThread = thread;
        thread.start();

    }


    private final BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The service and capacity are fetched again on every broadcast. getBatteryCapacity
            // yields 0 when its lookup fails, and both time-left estimates then come out as 0.
            batteryManager = (BatteryManager) getActivity().getSystemService(Context.BATTERY_SERVICE);
            finalcapacity = (int) getBatteryCapacity(context);
            updateBatteryData(intent);
            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER);
            timeleftcharging();
            // Called on every broadcast, but only the first call starts a thread.
            startCurrentRefresh();


        }
    };

    private void updateBatteryData(Intent intent) {

        // Nothing in this method runs unless the intent reports a battery as present.
        if (intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false)) {
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);


            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (level != -1 && scale != -1) {
                // Level is scaled to 0 to 100 and truncated: level 45 with scale 50 gives 90, and
                // level 2 with scale 3 gives 66.
                batteryPct = (int) ((((float) level / (float) scale) * 100.0f));
                leveltv.setText(batteryPct + "%");
                batterystatutimage();

            }

            int pluggedType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            this.plugged = pluggedType;
            int resId;
            // The stored value also selects the sign handling in timeleftcharging and the dialog
            // layout.
            switch (pluggedType) {
                case BatteryManager.BATTERY_PLUGGED_AC:
                    resId = R.string.battery_plugged_ac;
                    break;
                case BatteryManager.BATTERY_PLUGGED_USB:
                    resId = R.string.battery_plugged_usb;
                    break;
                case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                    resId = R.string.battery_plugged_wireless;
                    break;
                default:
                    resId = R.string.battery_plugged_none;
                    break;
            }
            pluggedTv.setText(getString(resId));

            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // Charging shows the animation in place of the image just chosen; the other listed
            // statuses redraw the static image. An unlisted status keeps whatever
            // batterystatutimage set above.
            switch (status) {
                case BatteryManager.BATTERY_STATUS_FULL:
                    batterystatutimage();
                    break;
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    batryanimation();
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    batterystatutimage();
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    batterystatutimage();
                    break;
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    batterystatutimage();
                    break;

            }




            if (intent.getExtras() != null) {
                String technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
                if (technology == null || "".equals(technology)) {
                } else {
                }
            }



            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);


            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

        }
    }

    int currentNow=0;

    /**
     * Lists every installed application, skips those with the system flag, and asks
     * ActivityManager to end background processes for the rest.
     */
    public void killBackgroundProcesses() {
        final PackageManager pm = getActivity().getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ApplicationInfo packageInfo : packages) {
            // System apps are skipped, and one fixed package name as well.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                continue;
            } else {
                if (packageInfo.packageName.equals("com.swiftgames.fastcharging")) {
                    continue;
                }
                am.killBackgroundProcesses(packageInfo.packageName);

            }
        }
    }


    /**
     * Writing system settings needs the write-settings grant from settingPermission or perm;
     * without it putInt throws a SecurityException on API 23 and later.
     */
    public void setscreenbrightness() {

        Settings.System.putInt(getActivity().getContentResolver(),SCREEN_BRIGHTNESS_MODE, SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,20);

    }

    /**
     * Opens the system screen where the user grants write-settings access. checkVal is read just
     * after launching it, so it holds the state from before the user returns.
     */
    public void settingPermission() {
        if ((Build.VERSION.SDK_INT) >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this.getContext().getApplicationContext())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(intent, 200);
                checkVal = (getActivity().getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.WRITE_SETTINGS));

            }

        }

    }





    /**
     * When write-settings access is granted it turns off global auto-sync; when it is not, it only
     * opens the grant screen and the user must trigger this again afterwards.
     */
    private void perm() {
        Context context = getActivity().getApplicationContext();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!Settings.System.canWrite(context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                startActivity(intent);

            } else {
                ContentResolver.setMasterSyncAutomatically(false);

            }
        }
    }


    private boolean bleutoothOnOff, wifiOnOff, vibrateOnOff,autorotateOnOff,autocyncOnOff;

    private boolean brightnessOnOff;

    /**
     * Reads the switches stored by name in the "sharedPrefs" file; Wi-Fi defaults to off, the
     * others default to on when no value is saved.
     */
    public void loadData() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        wifiOnOff = sharedPreferences.getBoolean("switch2", false);
        vibrateOnOff = sharedPreferences.getBoolean("switch3", true);
        brightnessOnOff = sharedPreferences.getBoolean("switch5", true);
        autocyncOnOff=sharedPreferences.getBoolean("switch7",true);
        autorotateOnOff=sharedPreferences.getBoolean("switch7",true);

    }

    /**
     * Turns Wi-Fi off only when its switch is set and Wi-Fi is currently enabled; wifi_fast_off is
     * the reverse.
     */
    private void wifioff() {
        if (wifiOnOff) {
            WifiManager wifi = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            boolean enabled = wifi.isWifiEnabled();
            if (enabled) {
                wifi.setWifiEnabled(false);
            }
        }
    }

    private void vibateoff() {
        if (vibrateOnOff) {
            AudioManager audioManager = (AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            int vibrateMode = audioManager.getRingerMode();
            if (vibrateMode == AudioManager.RINGER_MODE_NORMAL) {

            } else {
                 vibrateMode = audioManager.getRingerMode();

            }
        }

    }

    /**
     * Writes a fixed brightness level of 50, which brighnes_off uses to undo the level of 20 set
     * by setscreenbrightness.
     */
    private void brightnessback() {

        Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 50);

    }

    /**
     * Disables global auto-sync for all accounts when its switch is set.
     */
    private void autocyncmode() {
      if(autocyncOnOff) {
          ContentResolver.setMasterSyncAutomatically(false);
      }


    }
    /**
     * Locks the host activity to portrait when its switch is set.
     */
    private void autorotate(){
        if (autorotateOnOff){
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    private void airplanemodeon() {
    }

    private void setBrightnessOnOff() {
        if (brightnessOnOff == true) {
            setscreenbrightness();

        }

    }

    private void wifi_fast_off() {
        if (wifiOnOff) {
            WifiManager wifi = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            boolean enabled = wifi.isWifiEnabled();
            if (!enabled) {
                wifi.setWifiEnabled(true);
            }
        }
    }

    private void brighnes_off() {
        if (brightnessOnOff) {
            brightnessback();
        }


    }


    /**
     * Reads the instantaneous current and normalises its unit by digit count: a value of five or
     * more characters is taken as microamperes and divided by 1000. While plugged, 1500000 becomes
     * 1500 mA and -850000 becomes 850 mA, while 1200 is kept as 1200.
     */
    void timeleftcharging() {


        currentNow=batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
        // The length counts a leading minus sign, so -1234 has five characters and is divided:
        // -1234 / -1000 is 1 in integer division.
        int len_current = String.valueOf(currentNow).length();


        if (plugged != 0) {
            if (len_current >= 5 && currentNow > 0) {
                currentMa = currentNow / 1000;
            } else {
                if (len_current >= 5) {
                    if (currentNow < 0) {
                        currentMa = currentNow / -1000;
                    } else {
                        currentMa = currentNow;
                    }
                } else {
                    currentMa = currentNow;
                }
            }


            // Hours to full is the uncharged share of capacity divided by the current. With
            // finalcapacity 4000, batteryPct 60 and currentMa 1000, (4000 - 2400) / 1000 = 1.6,
            // so hoursLeft is 1. A currentMa of 0 gives no estimate, so the texts are left as they
            // are.
            int hoursLeft = (int)(((double)finalcapacity-(int)(finalcapacity*(batteryPct*0.01)))/currentMa);
            // Minutes are the rounded total minutes less the whole hours: 1.6 hours is 96 minutes,
            // and 96 - 60 gives 36.
            int minutesLeft=(int)Math.round(((double)(finalcapacity-(int)(finalcapacity*(batteryPct*0.01)))/currentMa)*60)-(hoursLeft*60);

            if (currentMa != 0) {
                reminigHoursTV.setText(hoursLeft+" ");
                reminigMinTV.setText(" "+minutesLeft+" ");
            }



        }


            // While unplugged, the sign is made negative, so dischargeCurrent below is a positive
            // drain in milliamperes.
            if (plugged == 0) {

                // With currentNow 450000 or -450000, currentMa becomes -450. With finalcapacity
                // 4000 and batteryPct 50, the remaining 2000 mAh / 450 gives 4.44, so 4 hours;
                // 266.67 minutes rounds to 267, and 267 - 240 leaves 27.
                if (len_current >= 5  && currentNow > 0  ) {

                    currentMa = currentNow / -1000;

                } else {
                    if (len_current >= 5) {

                        if ( currentNow < 0) {
                            currentMa = currentNow / 1000;

                        } else {
                            currentMa = currentNow;

                        }
                    } else {
                        currentMa = currentNow;

                    }
                }
                int dischargeCurrent = currentMa * -1;
                int hoursLeft = (int)((finalcapacity*(batteryPct*0.01))/dischargeCurrent);
                int minutesLeft=(int)Math.round(((finalcapacity*(batteryPct*0.01))/dischargeCurrent)*60)-(hoursLeft*60);
                if (currentMa != 0) {
                    reminigHoursTV.setText(hoursLeft+" ");
                    reminigMinTV.setText(" "+minutesLeft+" ");
                }






            }


        // The label follows currentMa as set above, so while unplugged it reads not charging.
        if (currentMa <= 0) {
            chargstatuTV.setText(R.string.not_Charging);
            chargstatuTV.setTextColor((ContextCompat.getColor(getContext(), R.color.white)));

        }
        if ( currentMa > 0 && currentMa<=600) {
            chargstatuTV.setText(R.string.very_slow);
            chargstatuTV.setTextColor((ContextCompat.getColor(getContext(), R.color.red)));

        }
        if ( currentMa>600 && currentMa <=1600) {
            chargstatuTV.setText(R.string.slow);

            chargstatuTV.setTextColor((ContextCompat.getColor(getContext(), R.color.red)));



        }
        if (currentMa > 1600 && currentMa <= 3000) {
            chargstatuTV.setText(R.string.avarage);
            chargstatuTV.setTextColor((ContextCompat.getColor(getContext(), R.color.yellow)));


        }
        if (currentMa>3000 && currentMa<=4600) {
            chargstatuTV.setText(R.string.fast);

            chargstatuTV.setTextColor((ContextCompat.getColor(getContext(), R.color.green)));

        }
        if( currentMa > 4600) {
            chargstatuTV.setText(R.string.super_fast);
            chargstatuTV.setTextColor((ContextCompat.getColor(getContext(), R.color.blue)));
        }


    }



    /**
     * Builds the internal PowerProfile class by reflection and returns its rated capacity in mAh.
     * Any exception, such as the class or method being unavailable, is logged and 0.0 is returned.
     */
    public double getBatteryCapacity(Context context) {
        double capacity = 0.0;
        Object powerProfile = null;
        try {
            powerProfile = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(context);
            capacity = (Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getBatteryCapacity").invoke(powerProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return capacity;

    }



    /**
     * Takes a View parameter so it has the shape of a click handler; it only delegates to
     * openDialog.
     */
    public void timeliftinfo(View view) {
        openDialog();
    }

    /**
     * Chooses the explanation layout from the last plug type: the discharge text when unplugged
     * and the full-charge text otherwise.
     */
    public void openDialog() {
        final Dialog dialog = new Dialog(getContext());



        if (plugged == 0) {
            dialog.setContentView(R.layout.timeleft_info_dialog);
        }
        if (plugged != 0) {
            dialog.setContentView(R.layout.full_charger_left);
        }
        dialog.show();

    }

    /**
     * Loading is asynchronous; results arrive through the listener set below, and loadAd at the
     * end starts the request.
     */
    void createNativeAd() {

        nativeAdLoader = new MaxNativeAdLoader("YOUR_AD_UNIT_ID", getActivity());

        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, MaxAd ad) {
                // A newly loaded ad replaces the previous one, which is destroyed first so only
                // one ad is held. The container is emptied before the new view is added, then the
                // loading text and the shimmer are hidden.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }
                nativeAd = ad;
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(nativeAdView);
                ads_loading_txt.setVisibility(View.GONE);
                shimmer.hideShimmer();
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {


            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
            }
        });
        nativeAdLoader.loadAd();

    }

}

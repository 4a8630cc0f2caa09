/*
 * Shows a battery-saver screen that reports whether GPS, Wi-Fi and Bluetooth are on, opens the
 * matching system settings page when a row is tapped, and hosts a star rating card and a native
 * ad. onCreate looks up the views, starts the ad load, paints the three radio rows, wires the
 * rating stars and registers a battery broadcast receiver. onResume repaints the rows so changes
 * made in settings show when the user comes back. The first battery broadcast starts a background
 * thread that posts readCurrent to the UI thread every second. onDestroy unregisters the receiver,
 * interrupts that thread and releases the ad loader.
 */
package com.lanrarix.batterysaver;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every view field stays null until onCreate assigns it, so the status helpers and the ad callback
 * only work after that point.
 */
public class displaytask extends AppCompatActivity {
    /**
     * context holds the application context that CheckGpsStatus uses for the location service,
     * while mcontext holds the activity itself.
     */
    Context context;
    Context mcontext;
    private TextView currentcapacity, gpsStatusText,wifiStatusText,gpsdesable_btn;
    private TextView currentcapacitystatut,wifidesable_btn,bluetoothdesable_btn,bluetoothStatusText;

    String nat,desplaytaskbig_native,fb_nativebig,fb_inter2,fb_inter_2,inter,fb_native1,id_adunit;

    LocationManager locationManager;
    /**
     * Overwritten on every CheckGpsStatus call with the latest GPS provider state; it is not read
     * anywhere else.
     */
    boolean GpsStatus;
    private ImageView bluetoothimage,gpsimage;
    protected ImageView wifiimage;
    /**
     * The loader is created in createNativeAd and destroyed in onDestroy, so onCreate must have
     * run before teardown touches it.
     */
    private MaxNativeAdLoader nativeAdLoader;
    /**
     * Holds the ad currently on screen so it can be destroyed when a newer ad replaces it and
     * again in onDestroy.
     */
    private MaxAd nativeAd;
    /**
     * Shared by the three settings click handlers; each click overwrites it before starting the
     * activity.
     */
    private Intent intent1;

    ShimmerFrameLayout shimmer;
    FrameLayout nativeAdContainer;

    TextView ads_loading_txt;

    int batteryPct;
    int progpersentage;
    private LinearLayout gpsclick,wificlick,bluetoothclick;

    private final String TAG = "MainActivity";
    /**
     * Each delivery calls displaycurent, which starts the one-second polling thread on the first
     * broadcast only; onDestroy stops it.
     */
    private final BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            try {
                // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering for it delivers the
                // last battery intent right away and polling normally starts just after onCreate.
                // The intent's contents are ignored here.
                displaycurent();
            }
            catch (Exception e){
                // Any exception is only logged, so a failure here never escapes into broadcast
                // dispatch.
                e.printStackTrace();
            }
        }

    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow enabled in onCreate lands here and closes the screen directly, without the
        // MainActivity start that onBackPressed performs.
        if (id ==android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, otherwise every lookup
        // returns null.
        setContentView(R.layout.activity_displaytask);
        context = getApplicationContext();
        mcontext=this;
        // Relies on the theme providing an action bar; getSupportActionBar returns null otherwise,
        // and these three calls would then throw.
        getSupportActionBar().setTitle("Battery saver");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        nativeAdContainer= findViewById(R.id.native_ad_layout);
        shimmer= findViewById(R.id.shimmer_view_container);
        // The shimmer keeps running until an ad arrives, because only onNativeAdLoaded hides it.
        shimmer.startShimmer();
        ads_loading_txt=findViewById(R.id.ads_loading_txt);

        // Must run after nativeAdContainer, shimmer and ads_loading_txt are assigned, because the
        // load callback uses all three.
        createNativeAd();


        gpsclick=findViewById(R.id.gpsclick);
        wificlick=findViewById(R.id.wificlick);
        bluetoothclick=findViewById(R.id.bluetoothclick);

        gpsdesable_btn=findViewById(R.id.disablegps);
        wifidesable_btn=findViewById(R.id.disablewifi);
        bluetoothdesable_btn=findViewById(R.id.disablebluetooth);
        gpsStatusText=findViewById(R.id.gpstatus);
        gpsimage=findViewById(R.id.gpsimage);
        wifiStatusText=findViewById(R.id.wifitatus);
        wifiimage=findViewById(R.id.wifiimage);
        bluetoothimage=findViewById(R.id.bleutoothimage);
        bluetoothStatusText=findViewById(R.id.bleutoothstatus);
        // These checks write to the views found just above, so they must stay after those lookups.
        // Each check catches and logs its own exceptions.
        CheckGpsStatus();
        checkwifi();
        checkbluetooth();
        ratingbar();

        // Registering the receiver comes last; its first delivery is what starts the one-second
        // polling thread.
        loadBatterySection();



        gpsclick.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the system location settings; when the user returns, onResume repaints the GPS
            // row with the new state.
            intent1 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent1);
        }
    });

        wificlick.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            intent1 = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivity(intent1);
        }
    });

        bluetoothclick.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            intent1 = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
            startActivity(intent1);
        }
    });
    }




    /**
     * Returns true only when the package manager names one of the two listed packages as this
     * app's installer. A null installer gives false because of the first check.
     */
    boolean verifyInstallerId(Context context) {
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer != null && validInstallers.contains(installer);
    }





    /**
     * Reads whether the GPS provider is enabled. When it is on, the row shows the enabled text and
     * a bordered button with padding, and the image background is cleared. When it is off, the
     * image gets the check drawable and the button loses its text, background and padding. It
     * depends on the context field set in onCreate.
     */
    public void CheckGpsStatus() {

        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            GpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (GpsStatus == true) {
                gpsStatusText.setText(R.string.gps_enable);
                gpsdesable_btn.setText(R.string.desable);
                gpsimage.setBackgroundResource(0);
                gpsdesable_btn.setBackground(getResources().getDrawable(R.drawable.colored_border));
                // The padding is set after the background because assigning a drawable that has
                // its own padding replaces the view's padding with it.
                gpsdesable_btn.setPadding(50,30,50,30);


            } else {
                gpsimage.setBackgroundResource(R.drawable.cheked);
                gpsStatusText.setText(R.string.gps_disable);
                gpsdesable_btn.setText(null);
                gpsdesable_btn.setBackgroundResource(0);
                // With zero padding the cleared button keeps no inset around its empty text.
                gpsdesable_btn.setPadding(0,0,0,0);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Follows the same two-state pattern as CheckGpsStatus but asks WifiManager, which it gets
     * from the application context, whether Wi-Fi is enabled.
     */
    private void checkwifi() {
        try {
            WifiManager wifi_manager = (WifiManager)getApplicationContext().getSystemService(Context. WIFI_SERVICE);
            if (wifi_manager.isWifiEnabled() == true){
                wifiStatusText.setText(R.string.wifi_enable);
                wifidesable_btn.setText(R.string.desable);
                wifiimage.setBackgroundResource(0);
                wifidesable_btn.setBackgroundResource(R.drawable.colored_border);
                wifidesable_btn.setBackground(getResources().getDrawable(R.drawable.colored_border));
                wifidesable_btn.setPadding(50,30,50,30);

            }
            else {
                wifiimage.setBackgroundResource(R.drawable.cheked);
                wifiStatusText.setText(R.string.wifi_disable);
                wifidesable_btn.setText(null);
                wifidesable_btn.setBackground(null);
                wifidesable_btn.setPadding(0,0,0,0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Handles three cases. A null default adapter means the device has no Bluetooth and gets a
     * fixed message. A disabled adapter gets the disabled string. An enabled adapter shows the
     * bordered disable button. Only in the enabled case is the image's check background removed.
     */
    private void checkbluetooth() {
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                // Device doesn't support Bluetooth
                bluetoothStatusText.setText("Device does not support Bluetooth");
                bluetoothimage.setBackgroundResource(R.drawable.cheked);
                bluetoothdesable_btn.setText(null);
                bluetoothdesable_btn.setBackground(null);
                bluetoothdesable_btn.setPadding(0,0,0,0);
            } else if (!bluetoothAdapter.isEnabled()) {
                // Bluetooth is not enabled :)
                bluetoothimage.setBackgroundResource(R.drawable.cheked);
                bluetoothStatusText.setText(R.string.bluetooth_disable);
                bluetoothdesable_btn.setText(null);
                bluetoothdesable_btn.setBackground(null);
                bluetoothdesable_btn.setPadding(0,0,0,0);

            } else {
                // Bluetooth is enabled
                bluetoothimage.setBackground(null);
                bluetoothStatusText.setText(R.string.bleutooth_enable);
                bluetoothdesable_btn.setText(R.string.desable);
                bluetoothdesable_btn.setBackground(getResources().getDrawable(R.drawable.colored_border));
                bluetoothdesable_btn.setPadding(50,30,50,30);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
        /**
         * Runs on the UI thread once a second through the polling thread. The SDK check is there
         * because BatteryManager.getIntProperty exists only from API 21; CURRENT_NOW is the
         * instantaneous battery current in microamperes.
         */
        private void readCurrent(){
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    BatteryManager mBatteryManager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
                    mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);

                    mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                }

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        }

    /**
     * The filter covers charger connect, charger disconnect and battery-level changes, and any of
     * them triggers onReceive. If registration fails, it is only logged, and the later
     * unregisterReceiver in onDestroy then throws inside its own catch.
     */
    private void loadBatterySection() {

        try {
            final IntentFilter batteryIntentFilter = new IntentFilter();
            batteryIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
            batteryIntentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            batteryIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            batteryIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED);

            registerReceiver(batteryInfoReceiver, batteryIntentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Stays null until the first displaycurent call and is never reset. It is only touched from
     * receiver callbacks and onDestroy, which run on the main thread, so it needs no locking.
     */
    private Thread pollingThread;

    /**
     * Example: registration delivers a battery-changed broadcast, then plugging in sends
     * power-connected and another battery-changed. The first call creates and starts the thread;
     * the next two return at the null check.
     */
    public void displaycurent() {
        if (pollingThread != null) {
            return;
        }

        final Thread t = new Thread() {
            @Override
            public void run() {


                // Every second this posts readCurrent to the UI thread.
                while (!isInterrupted()) {
                    try {
                        // Sleeping before posting means the first readCurrent runs one second
                        // after the thread starts.
                        Thread.sleep(1000);  //1000ms = 1 sec
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                readCurrent();
                            }
                        });


                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt during sleep throws and clears the thread's interrupt flag.
                        // Setting it again here lets the while condition see it, so the loop ends
                        // after onDestroy interrupts it.
                        interrupt();
                    }
                }

            }


        };

        // The field is set before start so that any later broadcast already sees a running thread.
        pollingThread = t;
        t.start();

    }
    @Override
        public void onBackPressed() {
        // super finishes this screen; MainActivity is then started explicitly instead of relying
        // on whatever lies below in the back stack.
        super.onBackPressed();
        Intent intent1=new Intent(this,MainActivity.class);
        startActivity(intent1);
        finish();}

        @Override
        protected void onDestroy(){
        try {
            // Unregistering first stops new broadcasts from arriving while the rest is torn down.
            // An IllegalArgumentException from a receiver that was never registered is caught
            // below.
            unregisterReceiver(batteryInfoReceiver);
        }
        catch (Exception e){
        e.printStackTrace();
        }
        if (pollingThread != null) {
            // The thread exits the next time its sleep is interrupted.
            pollingThread.interrupt();
        }
        if (nativeAd != null) {
            // The ad on screen is destroyed before the loader that produced it.
            nativeAdLoader.destroy(nativeAd);
        }
        nativeAdLoader.destroy();
            finish();
        super.onDestroy();}

        @Override
     protected void onResume() {

        // Repaints all three rows because the user may have switched a radio in a settings screen
        // opened from this activity. On first launch this runs right after onCreate, so the rows
        // are painted twice.
        CheckGpsStatus();
        checkwifi();
        checkbluetooth();
        super.onResume();
        }

    /**
     * Touching star n tints stars 1 to n yellow and the rest grey_400. After 500 ms on a worker
     * thread, star 5 opens the store listing and stars 1 to 4 open an email composer. Each
     * listener returns false, so the event is not consumed and the view's own handling still runs.
     */
    protected void ratingbar(){

        ImageView _5star=findViewById(R.id.stars5);

        ImageView _4star=findViewById(R.id.star4);

        ImageView _3star=findViewById(R.id.star3);

        ImageView _2star=findViewById(R.id.star2);

        ImageView _1star=findViewById(R.id.star1);

         _5star.setOnTouchListener(new View.OnTouchListener() {
             @Override
             public boolean onTouch(View view, MotionEvent motionEvent) {
                 _5star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                 _4star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                 _3star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                 _2star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                 _1star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                 Thread thread=new Thread() {
        @Override
        public void run() {
            try {
                // The half-second pause lets the yellow tint show before the next screen covers
                // this one.
                sleep(500);
                // The market scheme is handled by the store app. If no app handles it,
                // ActivityNotFoundException triggers the web listing URL instead.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY stops the store page from staying in history once the user leaves it,
                // and NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));

                }
            }
            catch (InterruptedException e){
e.printStackTrace();
            }
        }

    };
     thread.start();

                 return false;
             }
         });

        // Four stars turns star 5 grey and stars 1 to 4 yellow, then opens the same feedback email
        // flow as stars 1 to 3.
        _4star.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                _5star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _4star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _3star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _2star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _1star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                Thread thread=new Thread() {
                    @Override
                    public void run() {
                        try {

                            sleep(500);
                            // ACTION_SENDTO with mailto data limits the handlers to email apps.
                            // When none is installed, the catch shows the address in a toast
                            // instead.
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse("mailto:" + "feedback@example.com"));
                            try {
                                startActivity(emailIntent);
                            } catch (ActivityNotFoundException e) {
                                // Toasts need the main thread
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(displaytask.this, "please send us your feedback at support@example.com", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        }
                        catch (InterruptedException e){

                            e.printStackTrace();
                        }
                    }


                };
                thread.start();

                return false;
            }
        });

        // Three stars turns stars 4 and 5 grey and stars 1 to 3 yellow.
        _3star.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                _5star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _4star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _3star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _2star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _1star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));

                Thread thread=new Thread() {
                    @Override
                    public void run() {
                        try {

                            sleep(500);
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse("mailto:" + "feedback@example.com"));
                            try {
                                startActivity(emailIntent);
                            } catch (ActivityNotFoundException e) {
                                // Toasts need the main thread
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(displaytask.this, "please send us your feedback at support@example.com", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        }
                        catch (InterruptedException e){

                            e.printStackTrace();
                        }
                    }


                };
                thread.start();

                return false;
            }
        });

        // Two stars turns stars 3 to 5 grey and stars 1 and 2 yellow.
        _2star.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                _5star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _4star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _3star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _2star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _1star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));

                Thread thread=new Thread() {
                    @Override
                    public void run() {
                        try {

                            sleep(500);
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse("mailto:" + "feedback@example.com"));
                            try {
                                startActivity(emailIntent);
                            } catch (ActivityNotFoundException e) {
                                // Toasts need the main thread
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(displaytask.this, "please send us your feedback at support@example.com", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        }
                        catch (InterruptedException e){

                            e.printStackTrace();
                        }
                    }


                };
                thread.start();

                return false;
            }
        });

        _1star.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {


                // Here the thread starts before the tint is applied, unlike the other stars; the
                // order does not matter because the thread waits 500 ms first.
                Thread thread=new Thread() {
                    @Override
                    public void run() {
                        try {

                            sleep(500);
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse("mailto:" + "feedback@example.com"));
                            try {
                                startActivity(emailIntent);
                            } catch (ActivityNotFoundException e) {
                                // Toasts need the main thread
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(displaytask.this, "please send us your feedback at support@example.com", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        }
                        catch (InterruptedException e){

                            e.printStackTrace();
                        }
                    }


                };
                thread.start();



                _5star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _4star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _3star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _2star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _1star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));


                return false;
            }
        });

        ImageView ratingclose=findViewById(R.id.closerating);
        CardView ratingcontainer=findViewById(R.id.ratingcontainer);

        // The close button removes the card from layout with GONE for this activity instance only;
        // nothing here records that it was closed.
        ratingclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratingcontainer.setVisibility(View.GONE);
            }
        });

    }





    /**
     * Creates a loader bound to this activity, attaches the listener and starts the load. When an
     * ad arrives, any previous ad is destroyed, the new one is kept in nativeAd, its view replaces
     * the container's contents, and the loading text and shimmer are hidden.
     */
    void createNativeAd() {

        nativeAdLoader = new MaxNativeAdLoader("YOUR_AD_UNIT_ID", this);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // Clean up any pre-existing native ad to prevent memory leaks.
                if (nativeAd != null) {
                    nativeAdLoader.destroy( nativeAd );
                }

                // Save ad for cleanup.
                nativeAd = ad;

                // Add ad view to view.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView( nativeAdView );
                ads_loading_txt.setVisibility(View.GONE);
                // hideShimmer ends the loading effect that was started in onCreate.
                shimmer.hideShimmer();
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {

            }

            @Override
            public void onNativeAdClicked(final MaxAd ad)
            {
                // Optional click callback
            }
        } );

        // The load completes later, and its results arrive only through the listener set above.
        nativeAdLoader.loadAd();
    }
}

/*
 * Shows a settings screen with four toggle switches whose checked states persist in a private
 * SharedPreferences file, a five-star rating strip, and a native ad loaded through AppLovin MAX.
 * onCreateView binds the views, starts the ad load behind a shimmer placeholder, and wires the
 * star listeners. onResume reads the saved switch states into boolean fields and pushes them onto
 * the switches, and onStop writes the switches back. Tapping a star tints the row up to that star,
 * then after half a second on a background thread opens the Play Store listing for five stars or
 * an email compose screen for fewer. onDestroyView releases the loaded ad and its loader.
 */
package com.lanrarix.batterysaver.ui.notifications;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.lanrarix.batterysaver.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Its switch, star and ad fields stay null until onCreateView runs, so the lifecycle callbacks and
 * listeners below all assume it already has.
 */
public class NotificationsFragment extends Fragment {

    private NotificationsViewModel notificationsViewModel;

    private ColorDrawable mainBackgroundColor;



    CardView ratingcontainer;
    private boolean bleutoothOnOff;
    private boolean autorotateOnOff;
    /**
     * These cached switch states are filled by loadData from preferences, and updateViews then
     * copies them onto the switches.
     */
    private boolean wifiOnOff;
    private boolean vabrateOnOff;
    private boolean brightnessOnOff;
    private boolean autocyncOnOff;
    private final String TAG = "MainActivity";

/**
 * Name of the preference file used by both saveData and loadData; both open it with MODE_PRIVATE.
 */
public static final String SHARED_PREFS = "sharedPrefs";



    /**
     * Preference keys, one per persisted switch, as paired in saveData and loadData: SWITCH2 wifi,
     * SWITCH3 vibrate, SWITCH5 brightness, SWITCH7 auto-sync. Changing a value strands whatever
     * was already stored under the old key, and that switch falls back to its layout state.
     */
    public static final String SWITCH2 = "switch2";
    public static final String SWITCH3 = "switch3";

    public static final String SWITCH5 = "switch5";

    public static final String SWITCH7 = "switch7";




    private Switch  switchwifi, switchvibrate, switchbrightness, switchautocync, switchbluetooth, switchautorotae;
    ImageView _5star,_4star,_3star,_2star,_1star;
ImageView closerating;
    private int f;

    /**
     * These are requested together by requestBlePermissions. BLUETOOTH_SCAN and BLUETOOTH_CONNECT
     * exist only from Android 12 (API 31), which matches the version check there.
     */
    final String[] ANDROID_12_BLE_PERMISSIONS = new String[]{
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION,

    };




    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View root = inflater.inflate(R.layout.fragment_notifications, container, false);

        // The ad callback writes into nativeAdContainer, shimmer and ads_loading_txt, so these
        // three must be looked up before createNativeAd starts the load.
        nativeAdContainer = root.findViewById(R.id.native_ad_layout);
        shimmer = root.findViewById(R.id.shimmer_view_container);
        shimmer.startShimmer();
        ads_loading_txt = root.findViewById(R.id.ads_loading_txt);
        createNativeAd();


        // Only these four switches are bound. saveData, loadData and updateViews dereference
        // exactly these four, so the layout must contain every one of their ids.
        switchwifi = root.findViewById(R.id.wifiswitch);

        switchvibrate = root.findViewById(R.id.vibateswitch);

        switchbrightness = root.findViewById(R.id.brightnessswitch);

        switchautocync = root.findViewById(R.id.autosyncswitch);



        _5star=root.findViewById(R.id.stars5);
        _4star=root.findViewById(R.id.star4);
        _3star=root.findViewById(R.id.star3);
        _2star=root.findViewById(R.id.star2);
        _1star=root.findViewById(R.id.star1);
        closerating=root.findViewById(R.id.closerating);
        ratingcontainer=root.findViewById(R.id.ratingcontainer);
        // ratingbar attaches listeners to the five stars, the close button and the card, so all of
        // them must already be bound when it runs.
        ratingbar();



    return root;

    }



    public void saveData(){
        // getActivity() is non-null here because saveData is called from onStop, while the
        // fragment is still attached.
        SharedPreferences sharedPreferences=getActivity().getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();



        // Each switch's checked state goes under its own key. apply() writes asynchronously, so
        // this method returns before the file is on disk.
        editor.putBoolean(SWITCH2,switchwifi.isChecked());
        editor.putBoolean(SWITCH3,switchvibrate.isChecked());

        editor.putBoolean(SWITCH5,switchbrightness.isChecked());
        editor.putBoolean(SWITCH7,switchautocync.isChecked());


        editor.apply();



    }
    public void loadData(){
        SharedPreferences sharedPreferences=getActivity().getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);



        // The fallback is the switch's current state, so a key never saved leaves that switch as
        // it is. For example, with no SWITCH2 stored and the wifi switch off in the layout,
        // wifiOnOff becomes false and updateViews sets false again.
        wifiOnOff = sharedPreferences.getBoolean(SWITCH2,switchwifi.isChecked());
        vabrateOnOff = sharedPreferences.getBoolean(SWITCH3,switchvibrate.isChecked());

        brightnessOnOff = sharedPreferences.getBoolean(SWITCH5,switchbrightness.isChecked());

        autocyncOnOff= sharedPreferences.getBoolean(SWITCH7,switchautocync.isChecked());


    }


    /**
     * This must follow loadData. Called before it, it would apply the fields' default of false to
     * every switch.
     */
    public void  updateViews(){
        switchwifi.setChecked(wifiOnOff);
        switchvibrate.setChecked(vabrateOnOff);

        switchbrightness.setChecked(brightnessOnOff);
        switchautocync.setChecked(autocyncOnOff);

    }


    /**
     * Request code passed to requestPermissions; the permission-result callback receives it back
     * to tell this request apart.
     */
    static int requestCode = 4350;



        private void requestBlePermissions() {
            // Below Android 12 the whole request is skipped, including the location permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The request goes through the activity, so the result is delivered to the
                // activity's onRequestPermissionsResult, not to this fragment.
                ActivityCompat.requestPermissions(getActivity(), ANDROID_12_BLE_PERMISSIONS, requestCode);
            }
        }

    String id_adunit;
    private MaxNativeAdLoader nativeAdLoader;
    /**
     * Holds the ad currently shown so it can be destroyed when a newer ad replaces it or when the
     * view is torn down.
     */
    private MaxAd nativeAd ;
    FrameLayout nativeAdContainer;
    ShimmerFrameLayout shimmer;
    TextView ads_loading_txt;
    public static final String SWITCH1 = "switch1";

    public static final String SWITCH4 = "switch4";


    public static final String SWITCH6 = "switch6";


    public static final String SWITCH8 = "switch7";

String nat2;
   /**
    * Touching star N tints stars 1 to N yellow and the rest grey_400, then starts a delayed
    * action. Every touch listener returns false, leaving the event unconsumed so the view's normal
    * handling still runs.
    */
   public void ratingbar(){

        _5star.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {

                // Five stars, so all five are yellow.
                _5star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow))); // Android 5.0+ nly
                _4star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow))); // Android 5.0+ nly
                _3star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow))); // Android 5.0+ nly
               _2star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow))); // Android 5.0+ nly
                _1star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow))); // Android 5.0+ nly

                // Sleeping on a separate thread keeps the UI thread free to draw the new tint
                // during the 500 ms delay before the next screen opens.
                Thread t=new Thread() {
                    public void run() {
                        try {
                            sleep(500);
                            // Leaving the screen during the sleep detaches the fragment.
                            if (!isAdded()) {
                                return;
                            }

                            // Here is another way to open play store.
                            Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            // NO_HISTORY drops the store screen from the back stack once the user
                            // leaves it. NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate
                            // task each time.
                            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            // If no installed app handles the market: scheme, startActivity throws
                            // ActivityNotFoundException and the catch below opens the same listing
                            // through a web URL instead.
                            try {
                                startActivity(myAppLinkToMarket);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,

                                        Uri.parse("http://play.google.com/store/apps/details?id=" +
                                                getContext().getPackageName())));

                            }





                } catch (InterruptedException e) {
                        // An interrupted sleep skips the launch entirely; only the stack trace is
                        // printed.
                        e.printStackTrace();
                        }
                        }
                        };

                        t.start();

                return false;
            }
        });



        _4star.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {

                    // Four stars: star 5 turns grey and stars 1 to 4 yellow. The delayed action is
                    // the same feedback email used for three, two and one stars.
                    _5star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400))); // Android 5.0+ nly
                _4star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow))); // Android 5.0+ nly
                _3star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow))); // Android 5.0+ nly
                _2star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow))); // Android 5.0+ nly
                _1star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow))); // Android 5.0+ nly

                Thread t=new Thread() {
                    public void run() {
                        try {
                            sleep(500);
                            if (!isAdded()) {
                                return;
                            }
                            // ACTION_SENDTO with a mailto: URI restricts the choice to email apps
                            // and fills in the recipient.
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            String uriText = "mailto:" + "feedback@app.example";

                            intent.setData(Uri.parse(uriText));
                            try {
                                startActivity(intent);
                            }catch (ActivityNotFoundException e) {
                                // Toasts need the main thread
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(),
                                                "please send us your feedback at contact@app.example", Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                });
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };

                t.start();


                return false;
            }
        });


        _3star.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {

                // Three stars: stars 4 and 5 turn grey.
                _5star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400))); // Android 5.0+ nly
                _4star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400))); // Android 5.0+ nly
                _3star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow))); // Android 5.0+ nly
                _2star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow))); // Android 5.0+ nly
                _1star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow))); // Android 5.0+ nly

                Thread t=new Thread() {
                    public void run() {
                        try {
                            sleep(500);
                            if (!isAdded()) {
                                return;
                            }


                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            String uriText = "mailto:" + "feedback@app.example";
                            intent.setData(Uri.parse(uriText));
                            try {
                                startActivity(intent);
                            }catch (ActivityNotFoundException e) {
                                // Toasts need the main thread
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(),
                                                "please send us your feedback at contact@app.example", Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                });
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };

                t.start();

                return false;
            }
        });




        _2star.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {

                // Two stars: stars 3 to 5 turn grey.
                _5star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400))); // Android 5.0+ nly
                _4star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400))); // Android 5.0+ nly
                _3star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400))); // Android 5.0+ nly
                _2star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow))); // Android 5.0+ nly
                _1star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow))); // Android 5.0+ nly

                Thread t=new Thread() {
                    public void run() {
                        try {
                            sleep(500);
                            if (!isAdded()) {
                                return;
                            }

                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            String uriText = "mailto:" + "feedback@app.example";

                            intent.setData(Uri.parse(uriText));
                            try {
                                startActivity(intent);
                            }catch (ActivityNotFoundException e) {
                                // Toasts need the main thread
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(),
                                                "please send us your feedback at contact@app.example", Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                });
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };

                t.start();

               
                return false;
            }
        });


        _1star.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // Here the delayed thread starts before the tint is applied. Both happen within
                // this touch, so the order makes no visible difference given the 500 ms sleep.
                Thread t=new Thread() {
                    public void run() {
                        try {
                            sleep(500);
                            if (!isAdded()) {
                                return;
                            }

                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            String uriText = "mailto:" + "feedback@app.example"
                            ;

                            intent.setData(Uri.parse(uriText));
                            try {
                                startActivity(intent);
                            }catch (ActivityNotFoundException e) {
                                // Toasts need the main thread
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(),
                                                "please send us your feedback at contact@app.example", Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                });
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };

                t.start();


                // One star: only star 1 stays yellow.
                _5star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400))); // Android 5.0+ nly
                _4star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400))); // Android 5.0+ nly
                _3star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400))); // Android 5.0+ nly
                _2star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400))); // Android 5.0+ nly
                _1star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow))); // Android 5.0+ nly

                return false;
            }
        });

closerating.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // GONE also removes the card from layout, so its space is reclaimed. Nothing records the
        // dismissal, so a freshly inflated view shows the card again.
        ratingcontainer.setVisibility(View.GONE);
    }
});




    }



    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume means that returning to the screen reapplies the last saved
        // states over whatever the layout or the previous view had.
        loadData();
        updateViews();


    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving in onStop covers every exit that stops the fragment, including leaving for the
        // store or email app after a star tap.
        saveData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loaded ad is released before the loader itself. nativeAdLoader is non-null here
        // because onCreateView always calls createNativeAd.
        if (nativeAd != null) {
            nativeAdLoader.destroy(nativeAd);
        }
        nativeAdLoader.destroy();

    }




    void createNativeAd()
    {

        // The loader uses the hosting activity as its context. The listener is attached before
        // loadAd so the result callback has a receiver.
        nativeAdLoader = new MaxNativeAdLoader("YOUR_AD_UNIT_ID", getActivity()  /* Context */ );
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad)
            {
                // When a later load replaces an earlier ad, the previous ad is destroyed before
                // the field is overwritten.
                if ( nativeAd != null )
                {
                    // Clean up any pre-existing native ad to prevent memory leaks.
                    nativeAdLoader.destroy( nativeAd );
                }


                nativeAd = ad;


                // Clearing the container first keeps exactly one ad view inside it.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView( nativeAdView );


                // The placeholder is dismissed only on a successful load.
                ads_loading_txt.setVisibility(View.GONE);
                shimmer.hideShimmer();



            }

            // A failed load does nothing and triggers no retry, so the loading text and shimmer
            // stay visible.
            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                // Native ad load failed
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                // Native ad clicked
            }
        } );

        // The load is asynchronous; its outcome arrives only through the listener set above.
        nativeAdLoader.loadAd();

    }



}

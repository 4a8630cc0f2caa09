/*
 * Shows the scanning layout, then opens displaytask after two seconds and finishes itself, so Back
 * from the battery-saver screen does not land on the scan.
 */
package com.lanrarix.batterysaver;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The scanning screen that home's optimize button opens. After a short scan it opens the
 * battery-saver screen and finishes.
 */
public class battrey_scan extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battrey_scan);
        // The delay is posted on the main looper, so a Robolectric test only sees the launch after
        // it advances that looper's clock past 2000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(battrey_scan.this, displaytask.class));
                finish();
            }
        }, 2000);
    }
}

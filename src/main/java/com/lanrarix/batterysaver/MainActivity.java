/*
 * Hosts the app's two top-level screens in one container. onCreate inflates the layout and wires
 * the bottom bar so that each tap replaces the fragment in nav_host_fragment. On a first start it
 * also puts the home fragment in. Every switch goes through show with a newly built fragment, so
 * no fragment instance is reused between taps.
 */
package com.lanrarix.batterysaver;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.lanrarix.batterysaver.ui.home.HomeFragment;
import com.lanrarix.batterysaver.ui.notifications.NotificationsFragment;

/**
 * The launcher: the home screen at start, and a bottom bar that switches between home and
 * settings.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Any item id other than navigation_home falls through to NotificationsFragment,
                // so a newly added bar item would open that screen unless this check changes.
                show(item.getItemId() == R.id.navigation_home ? new HomeFragment() : new NotificationsFragment());
                return true;
            }
        });
        // After a recreation the fragment manager restores the fragment it already held, so adding
        // home again here would replace the screen the user had open.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commit();
    }
}

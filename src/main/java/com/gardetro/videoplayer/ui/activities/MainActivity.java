/*
 * Shows one screen fragment at a time in R.id.container. On start it picks either the folder grid
 * or a single folder, based on the shared "request" preference, and its menu swaps in the settings
 * fragment, which lives in the framework fragment manager. It stays registered on the default
 * EventBus for its whole life: BackEvent returns it to the folders, and HideEvent or ShowEvent
 * toggle the Watch Online menu item. The support and framework managers share the container, so
 * each switch between video screens and settings first removes the other manager's fragment.
 */
package com.gardetro.videoplayer.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.daltedor.yiplayer.ui.activities.LocalVideos_Activity;
import com.gardetro.videoplayer.R;
import com.gardetro.videoplayer.models.BackEvent;
import com.gardetro.videoplayer.ui.fragments.LocalVideoFragment;
import com.gardetro.videoplayer.ui.fragments.LocalVideoGroupFragment;
import com.gardetro.videoplayer.ui.fragments.PreferenceFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: shows the local video folders, or the folder that the user came back to, in the
 * container of activity_local_videos, with Watch Online and Settings in the action bar.
 */
public class MainActivity extends LocalVideos_Activity {

    /**
     * Menu item ids; the tests click items 1 and 2 by these values.
     */
    private static final int WATCH_ONLINE = 1, SETTINGS = 2;
    /**
     * Sets the Watch Online item's visibility each time the menu is rebuilt.
     */
    private boolean showWatchOnline = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events posted after destruction do not
        // reach this activity.
        EventBus.getDefault().register(this);
        // "request" tells where the user came from; LocalVideoFragment resets "openFolder".
        if (PreferenceManager.getDefaultSharedPreferences(this).getString("request", "").equals("openFolder")) {
            showFragment(new LocalVideoFragment());
        } else {
            showFragment(new LocalVideoGroupFragment());
        }
        // Requests storage access only while it is not yet granted; the answer comes back to
        // onRequestPermissionsResult with request code 0.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The folders are read again now that the media store may be read.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showFragment(new LocalVideoGroupFragment());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void showFragment(Fragment fragment) {
        // replace drops any support fragment already in the container; commit is asynchronous, so
        // the new fragment only attaches once the main looper runs, which is why the tests idle
        // it.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reads the current flag; invalidateOptionsMenu in the event handlers makes this method
        // run again.
        menu.add(Menu.NONE, WATCH_ONLINE, Menu.NONE, "Watch Online").setVisible(showWatchOnline);
        menu.add(Menu.NONE, SETTINGS, Menu.NONE, "Settings");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == WATCH_ONLINE) {
            // WatchOnline_Activity starts a fresh MainActivity when it closes.
            startActivity(new Intent(this, WatchOnline_Activity.class));
            // Finishing leaves no copy of this screen behind the Watch Online screen.
            finish();
        } else {
            // The settings screen, a framework fragment, takes the container alone.
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
            // Null when no support fragment is attached yet.
            if (current != null) {
                getSupportFragmentManager().beginTransaction().remove(current).commit();
            }
            getFragmentManager().beginTransaction().replace(R.id.container, new PreferenceFragment()).commit();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Only the framework manager holds the settings fragment, so a non-null result means
        // settings are on screen; otherwise back behaves as usual.
        android.app.Fragment settings = getFragmentManager().findFragmentById(R.id.container);
        if (settings != null) {
            getFragmentManager().beginTransaction().remove(settings).commit();
            // Rebuilds the folder grid rather than restoring whichever video screen was there
            // before settings.
            showFragment(new LocalVideoGroupFragment());
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BackEvent event) {
        // Sent by a folder's back button; it always goes back to the full folder list, not to any
        // earlier screen.
        showFragment(new LocalVideoGroupFragment());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HideEvent event) {
        showWatchOnline = false;
        // Rebuilds the menu so that onCreateOptionsMenu reads the new flag.
        invalidateOptionsMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowEvent event) {
        showWatchOnline = true;
        invalidateOptionsMenu();
    }
}

/*
 * Robolectric tests that write one shared preference before starting MainActivity and then check
 * its effect. They cover the settings screen replacing the folder grid and back restoring it, the
 * theme colour of the Watch Online header, and the "videos" setting hiding or showing the online
 * parts and the menu item. They also cover the arrows that collapse the online and local sections.
 */
package com.gardetro.videoplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;

import com.gardetro.videoplayer.ui.activities.MainActivity;
import com.gardetro.videoplayer.ui.fragments.LocalVideoGroupFragment;
import com.gardetro.videoplayer.ui.fragments.PreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/**
 * Jobs 7 to 10: the collapsing sections, the colour themes, the settings screen and offline mode.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static MainActivity start(String key, String value) {
        // commit writes synchronously, so the value is stored before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static int headerColour(MainActivity activity) {
        // Expects the header background to be a plain ColorDrawable; any other drawable type makes
        // the cast throw.
        return ((ColorDrawable) activity.findViewById(R.id.watchOnline_header).getBackground()).getColor();
    }

    private static boolean watchOnlineShown(MainActivity activity) {
        // A fresh RoboMenu is filled by calling onCreateOptionsMenu directly, so the result
        // reflects showWatchOnline at this moment.
        RoboMenu menu = new RoboMenu();
        activity.onCreateOptionsMenu(menu);
        return menu.findMenuItem("Watch Online").isVisible();
    }

    @Test
    public void settingsShowAloneAndBackShowsFolders() {
        MainActivity activity = start("theme", "");
        // Item 2 is SETTINGS; the handler removes the support fragment, then puts the settings
        // fragment in through the framework manager.
        shadowOf(activity).clickMenuItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The support manager is empty, so the settings screen holds the container alone.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
        PreferenceFragment settings = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        // These stored values are what the app compares against, such as "offline" for the videos
        // setting.
        assertArrayEquals(new String[]{"purple", "green", "orange", "pink"}, ((ListPreference) settings.findPreference("theme")).getEntryValues());
        assertArrayEquals(new String[]{"online", "offline"}, ((ListPreference) settings.findPreference("videos")).getEntryValues());

        // Back while settings are showing removes them and brings back the folder grid instead of
        // leaving the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentById(R.id.container));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LocalVideoGroupFragment);
    }

    @Test
    public void themeRecoloursTheHeaderAndOtherValuesKeepTheLayouts() {
        // A known theme sets the header to that theme's colour resource.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.green_title_bgcolor), headerColour(start("theme", "green")));
        // An unknown theme value leaves the layout's own header colour, #455A64.
        assertEquals(Color.parseColor("#455A64"), headerColour(start("theme", "blue")));
    }

    @Test
    public void offlineHidesTheOnlinePartsAndOnlineShowsThem() {
        // "offline" hides the header layout, and HideEvent clears the flag that controls the Watch
        // Online item.
        MainActivity activity = start("videos", "offline");
        assertEquals(View.GONE, activity.findViewById(R.id.header_layout).getVisibility());
        assertFalse(watchOnlineShown(activity));

        activity = start("videos", "online");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header_layout).getVisibility());
        assertTrue(watchOnlineShown(activity));
    }

    @Test
    public void arrowsHideAndShowTheirSections() {
        MainActivity activity = start("theme", "");
        View online = activity.findViewById(R.id.onlineLayout);
        View grid = activity.findViewById(R.id.local_video_recycler_view);
        // The online section starts collapsed and the local grid starts open; each arrow tap
        // toggles only its own section.
        assertEquals(View.GONE, online.getVisibility());
        activity.findViewById(R.id.onlineCollapse_iv).performClick();
        assertEquals(View.VISIBLE, online.getVisibility());
        activity.findViewById(R.id.onlineCollapse_iv).performClick();
        assertEquals(View.GONE, online.getVisibility());

        assertEquals(View.VISIBLE, grid.getVisibility());
        activity.findViewById(R.id.offlineCollapse_iv).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        activity.findViewById(R.id.offlineCollapse_iv).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
    }
}

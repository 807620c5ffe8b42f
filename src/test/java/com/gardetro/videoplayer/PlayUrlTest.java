/*
 * Robolectric tests for the URL box and its button, which appear both on MainActivity's folder
 * screen and on WatchOnline_Activity. A valid web URL starts Player_activity with the URL as
 * "path"; blank or non-URL text starts nothing and shows a toast. The second test also follows the
 * Watch Online menu item out of MainActivity and the close button back into it.
 */
package com.gardetro.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.gardetro.videoplayer.ui.activities.MainActivity;
import com.gardetro.videoplayer.ui.activities.Player_activity;
import com.gardetro.videoplayer.ui.activities.WatchOnline_Activity;
import com.gardetro.videoplayer.ui.fragments.LocalVideoGroupFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 5 and 6: the URL boxes of the folders screen and of the Watch Online screen, and the way
 * back from Watch Online.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayUrlTest {

    private static final String URL = "http://example.com/video.mp4";

    @Before
    public void grantStorage() {
        // Granted before each test, so MainActivity's onCreate skips its permission request and
        // the next started activity is the player rather than that request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static Intent play(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.online_search_box)).setText(text);
        activity.findViewById(R.id.online_search_button).performClick();
        // Returns null when the click started nothing, which is how rejected input is detected.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertPlays(Intent intent) {
        assertEquals(Player_activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(URL, intent.getStringExtra("path"));
    }

    @Test
    public void foldersScreenPlaysOnlyWebUrls() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertPlays(play(activity, URL));
        // Plain words are not a URL, so nothing starts and the "No url found" toast appears.
        assertNull(play(activity, "not a url"));
        assertEquals("No url found", ShadowToast.getTextOfLatestToast());
        // Text of spaces only counts as empty and gets the "Enter Some Url" toast.
        assertNull(play(activity, "  "));
        assertEquals("Enter Some Url", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void watchOnlinePlaysAndCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Item 1 is MainActivity's WATCH_ONLINE id; the handler starts the Watch Online screen and
        // then finishes MainActivity.
        shadowOf(main).clickMenuItem(1);
        assertTrue(main.isFinishing());
        Intent open = shadowOf(main).getNextStartedActivity();
        WatchOnline_Activity activity = Robolectric.buildActivity(WatchOnline_Activity.class, open).setup().get();
        assertNull(play(activity, " "));
        assertEquals("Enter Some Url", ShadowToast.getTextOfLatestToast());
        // Surrounding spaces are trimmed before the check, so the player still receives the bare
        // URL.
        assertPlays(play(activity, " " + URL + " "));

        // Closing stores "watchonline" under "request", finishes and starts MainActivity, which
        // shows the folder grid because the value is not "openFolder".
        activity.findViewById(R.id.close_btn).performClick();
        assertEquals("watchonline", PreferenceManager.getDefaultSharedPreferences(activity).getString("request", ""));
        assertTrue(activity.isFinishing());
        Intent back = shadowOf(activity).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LocalVideoGroupFragment);
    }
}

/*
 * Robolectric tests that seed the media store with video rows, start MainActivity and wait for the
 * background folder scan to post its event. They then drive the folder grid, a folder's video
 * list, the player and the way back. A low-priority subscriber records the scan result, which
 * tells the tests when the grid has its data and lets them compare paths. Each test idles the main
 * looper after clicks, because fragment commits and main-thread events run there.
 */
package com.gardetro.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.gardetro.videoplayer.events.VideoEvents;
import com.gardetro.videoplayer.models.VideoGroup;
import com.gardetro.videoplayer.ui.activities.MainActivity;
import com.gardetro.videoplayer.ui.activities.Player_activity;
import com.gardetro.videoplayer.ui.fragments.LocalVideoFragment;
import com.gardetro.videoplayer.ui.fragments.LocalVideoGroupFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/**
 * Jobs 1 to 4: the start, the folders read from the media store, a folder's videos, the player and
 * the way back.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalVideosTest {

    /** Sees the job's event after the folders screen, which subscribes with the default priority. */
    public static class JobDone {
        /**
         * Volatile because the event arrives on the job's thread while the test thread polls this
         * field.
         */
        volatile List<VideoGroup> groups;

        @Subscribe(priority = -1)
        public void onEvent(VideoEvents.OnLocalVideoListGot event) {
            groups = event.getVideoGroupList();
        }
    }

    private final JobDone jobDone = new JobDone();

    @After
    public void tearDown() {
        // Unregistering keeps this test's subscriber from outliving it and receiving another
        // test's event.
        EventBus.getDefault().unregister(jobDone);
    }

    private MainActivity startWithVideos(String... videos) throws InterruptedException {
        for (String video : videos) {
            ContentValues values = new ContentValues();
            // "Movies/a.mp4" becomes the relative path "Movies/" with display name "a.mp4", which
            // the scan later groups under a folder named Movies.
            values.put(MediaStore.Video.Media.RELATIVE_PATH, new File(video).getParent() + "/");
            values.put(MediaStore.Video.Media.DISPLAY_NAME, new File(video).getName());
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        EventBus.getDefault().register(jobDone);
        // setup drives the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls up to 400 times, 25 ms apart, about 10 seconds in all, and stops early once the
        // scan result arrives.
        for (int i = 0; i < 400 && jobDone.groups == null; i++) {
            Thread.sleep(25);
        }
        // Runs the main-looper work queued by the event and by fragment commits before the
        // activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView grid(MainActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.local_video_recycler_view);
        // Measuring and laying out at a fixed 1000 by 2000 size makes the RecyclerView create its
        // child cells, so getChildAt can reach them.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        return grid;
    }

    private static String text(RecyclerView grid, int position, int id) {
        // position is a child index, so it matches the adapter position only while every cell fits
        // in the layout.
        return ((TextView) grid.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void launcherStartsOnTheFolders() {
        // The manifest's launcher entry must point to MainActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.gardetro.videoplayer");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LocalVideoGroupFragment);
        // The permission request shows up as a started activity with the request-permissions
        // action, which shows that onCreate found storage access not granted.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void foldersOpenAndGoBack() throws InterruptedException {
        // Three videos in two folders; sorted by path, DCIM comes first with one video and Movies
        // second with a and c.
        MainActivity activity = startWithVideos("Movies/a.mp4", "DCIM/b.mp4", "Movies/c.mp4");
        RecyclerView grid = grid(activity);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("DCIM", text(grid, 0, R.id.title_tv));
        assertEquals("1 video", text(grid, 0, R.id.count_tv));
        assertEquals("Movies", text(grid, 1, R.id.title_tv));
        assertEquals("2 videos", text(grid, 1, R.id.count_tv));

        // Taps the Movies cell; LocalVideoFragment is attached only after the looper idles.
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LocalVideoFragment);
        grid = grid(activity);
        assertEquals(2, grid.getChildCount());
        assertTrue(text(grid, 0, R.id.title_tv).startsWith("a"));
        assertTrue(text(grid, 1, R.id.title_tv).startsWith("c"));

        // back_fab posts BackEvent, and MainActivity answers by showing the folder grid.
        activity.findViewById(R.id.back_fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LocalVideoGroupFragment);
    }

    @Test
    public void noVideoKeepsTheGridEmpty() throws InterruptedException {
        MainActivity activity = startWithVideos();
        // With no rows the job still posts an empty list, and the grid is left with no adapter.
        assertEquals(0, jobDone.groups.size());
        assertNull(grid(activity).getAdapter());
    }

    @Test
    public void videoPlaysAndBackReturnsToItsFolder() throws InterruptedException {
        MainActivity activity = startWithVideos("Movies/a.mp4");
        // The first tap opens the Movies folder; after the idle, the second tap on the same grid
        // id hits the video cell and starts the player.
        grid(activity).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grid(activity).getChildAt(0).performClick();

        // The started intent carries the "path" extra and is used to build the player, just as a
        // real launch would.
        Intent play = shadowOf(activity).getNextStartedActivity();
        Player_activity player = Robolectric.buildActivity(Player_activity.class, play).setup().get();
        VideoView videoView = (VideoView) ((android.view.ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        // Compares against the path the scan found, since the stored path comes from the media
        // store rather than the literal "Movies/a.mp4".
        assertEquals(jobDone.groups.get(0).paths.get(0), shadowOf(videoView).getVideoPath());

        // Back from a video of the current folder stores "openFolder" and starts MainActivity with
        // CLEAR_TOP; the next lines check each of these.
        player.onBackPressed();
        assertEquals("openFolder", PreferenceManager.getDefaultSharedPreferences(player).getString("request", ""));
        Intent back = shadowOf(player).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // MainActivity built from that intent reads "openFolder" and shows LocalVideoFragment
        // instead of the folder grid.
        MainActivity folder = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertTrue(folder.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LocalVideoFragment);
        assertEquals(1, grid(folder).getChildCount());
        assertEquals(View.VISIBLE, folder.findViewById(R.id.back_fab).getVisibility());
    }
}

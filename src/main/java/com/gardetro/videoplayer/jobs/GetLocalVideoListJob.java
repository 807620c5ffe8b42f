/*
 * Queries the media store for the path of every video, sorted by path, and files each path under
 * the folder that holds it. It then posts the folders, in the order first met, as one
 * OnLocalVideoListGot event on the default EventBus. The job runs once per add: a throwable
 * cancels it rather than retrying it, and a null or empty cursor still leads to an empty list
 * being posted.
 */
package com.gardetro.videoplayer.jobs;

import android.database.Cursor;
import android.provider.MediaStore;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.gardetro.videoplayer.events.VideoEvents;
import com.gardetro.videoplayer.models.VideoGroup;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the device's videos from the media store, groups them by the folder that holds them and
 * posts the groups as VideoEvents.OnLocalVideoListGot.
 */
public class GetLocalVideoListJob extends Job {

    public GetLocalVideoListJob() {
        // Priority 1, with no other constraint set on the params.
        super(new Params(1));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        // LinkedHashMap keeps folders in the order their first video appears; with rows sorted by
        // path, "DCIM/b.mp4" comes before "Movies/a.mp4", so DCIM is listed first.
        Map<String, VideoGroup> groups = new LinkedHashMap<>();
        Cursor cursor = getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATA);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                File folder = new File(path).getParentFile();
                // Keyed by the full folder path, so two folders with the same name in different
                // places stay as two groups that show the same name.
                VideoGroup group = groups.get(folder.getPath());
                if (group == null) {
                    group = new VideoGroup(folder.getName());
                    groups.put(folder.getPath(), group);
                }
                group.paths.add(path);
            }
            // Closed only after every row has been read.
            cursor.close();
        }
        // Copies the map's values in insertion order; this post happens even when no row was read.
        EventBus.getDefault().post(new VideoEvents.OnLocalVideoListGot(new ArrayList<>(groups.values())));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Any failure drops the job without a retry, so a failed scan posts no event at all.
        return RetryConstraint.CANCEL;
    }
}

package com.gardetro.videoplayer.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.gardetro.videoplayer.Player.VideoList;

/**
 * Plays the "path" extra, a local file or a URL, with media controls.
 */
public class Player_activity extends AppCompatActivity {

    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra("path");
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        // path may be a local file or a URL.
        videoView.setVideoPath(path);
        videoView.start();
    }

    /**
     * The path is matched as an exact string, so a URL or a video from another folder takes the
     * normal back.
     */
    @Override
    public void onBackPressed() {
        // A video of the player's folder returns to that folder, the way WatchOnline_Activity
        // returns: "openFolder" under "request", then the MainActivity below is started afresh.
        if (VideoList.videoGroup != null && VideoList.videoGroup.paths.contains(path)) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("request", "openFolder").apply();
            finish();
            // CLEAR_TOP drops whatever lies above a MainActivity already in the task.
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            super.onBackPressed();
        }
    }
}

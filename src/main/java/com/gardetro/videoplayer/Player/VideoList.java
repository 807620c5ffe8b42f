package com.gardetro.videoplayer.Player;

import com.gardetro.videoplayer.models.VideoGroup;

/**
 * The folder whose videos the player plays, set by LocalVideoAdapter.
 */
public class VideoList {
    /**
     * Null until first set; Player_activity checks for null before reading paths.
     */
    public static VideoGroup videoGroup;
}

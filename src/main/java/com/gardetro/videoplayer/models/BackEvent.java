package com.gardetro.videoplayer.models;

/**
 * Posted by the back button of a folder's video list; MainActivity shows the folders again.
 */
public class BackEvent {
}

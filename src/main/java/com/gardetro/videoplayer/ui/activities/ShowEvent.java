package com.gardetro.videoplayer.ui.activities;

/**
 * Posted when the "videos" setting is not "offline"; MainActivity shows its Watch Online item.
 */
public class ShowEvent {
}

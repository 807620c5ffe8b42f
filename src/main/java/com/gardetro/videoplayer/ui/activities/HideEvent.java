package com.gardetro.videoplayer.ui.activities;

/**
 * Posted when the "videos" setting is "offline"; MainActivity hides its Watch Online item.
 */
public class HideEvent {
}

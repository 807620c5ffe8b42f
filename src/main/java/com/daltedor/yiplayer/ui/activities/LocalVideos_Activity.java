/*
 * Displays the local videos screen: after the superclass setup runs, it inflates
 * activity_local_videos as this activity's content view.
 */
package com.daltedor.yiplayer.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gardetro.videoplayer.R;

public class LocalVideos_Activity extends AppCompatActivity {


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_videos);
	}
}

/*
 * Shows the settings screen, built from the fragment_preference XML resource through the
 * platform's preference framework.
 */
package com.gardetro.videoplayer.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.gardetro.videoplayer.R;

public class PreferenceFragment extends android.preference.PreferenceFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.fragment_preference);
    }
}

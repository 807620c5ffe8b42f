/*
 * Shows the local video groups produced by a background job in a two-column grid under the same
 * collapsible address section that LocalVideoFragment uses. onCreateView registers with EventBus
 * and queues a GetLocalVideoListJob; when the resulting OnLocalVideoListGot event arrives on the
 * main thread, a LocalVideoGroupAdapter is set on the grid. The address button shows an
 * interstitial ad if one is loaded, then checks the text against the platform's web URL pattern
 * before starting Player_activity. Registration lasts from onCreateView to onDestroyView, and the
 * "theme" and "videos" preferences set colors and header visibility.
 */
package com.gardetro.videoplayer.ui.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.gardetro.videoplayer.MyApplication;
import com.gardetro.videoplayer.R;
import com.gardetro.videoplayer.events.VideoEvents;
import com.gardetro.videoplayer.jobs.GetLocalVideoListJob;
import com.gardetro.videoplayer.models.Preference;
import com.gardetro.videoplayer.models.VideoGroup;
import com.gardetro.videoplayer.ui.activities.HideEvent;
import com.gardetro.videoplayer.ui.activities.Player_activity;
import com.gardetro.videoplayer.ui.activities.ShowEvent;
import com.gardetro.videoplayer.ui.adapters.LocalVideoGroupAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalVideoGroupFragment extends Fragment {

    SharedPreferences preferences;
    private View mRootView;
    private RecyclerView mRecyclerView;
    private EditText search_et;
    private Button search_btn;
    RelativeLayout watchOnlineHeader, watchOfflineHeader, searchLayout, onlineLayout;
    ImageView onlineCollapse_iv, offlineCollapse_iv;
    /**
     * True means collapsed: the online section starts collapsed and the video list starts
     * expanded.
     */
    boolean isOnlineCollapse = true, isOfflineCollapse = false;
    FloatingActionButton backFab;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Registered before the job is queued so the result event has a subscriber. Each
        // registration must be matched by the unregister in onDestroyView, since EventBus refuses
        // to register the same object twice.
        EventBus.getDefault().register(this);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Each view creation queues a fresh scan; its result comes back through onEventMainThread.
        MyApplication.getJobManager().addJobInBackground(new GetLocalVideoListJob());

        mRootView = inflater.inflate(R.layout.local_video_fragment, container, false);

        LinearLayout layout = mRootView.findViewById(R.id.header_layout);

        watchOfflineHeader = mRootView.findViewById(R.id.watchoffline_header);
        watchOnlineHeader = mRootView.findViewById(R.id.watchOnline_header);
        searchLayout = mRootView.findViewById(R.id.searchLayout);
        onlineLayout = mRootView.findViewById(R.id.onlineLayout);

        backFab = mRootView.findViewById(R.id.back_fab);
        // INVISIBLE rather than GONE hides the button on this screen while keeping its space in
        // the shared layout.
        backFab.setVisibility(View.INVISIBLE);

        // The header holding the address box is hidden when the "videos" preference reads
        // "offline", and the posted event tells subscribers which state was chosen.
        if (Preference.getInstance(getActivity()).Read("videos").equals("offline")) {
            layout.setVisibility(View.GONE);
            EventBus.getDefault().post(new HideEvent());
        } else {
            EventBus.getDefault().post(new ShowEvent());
            layout.setVisibility(View.VISIBLE);
        }

        search_btn = mRootView.findViewById(R.id.online_search_button);
        search_et = mRootView.findViewById(R.id.online_search_box);

        onlineCollapse_iv = mRootView.findViewById(R.id.onlineCollapse_iv);
        offlineCollapse_iv = mRootView.findViewById(R.id.offlineCollapse_iv);

        onlineCollapse_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First click (flag starts true) shows onlineLayout with the up arrow and clears
                // the flag; the next click collapses it again.
                if (!isOnlineCollapse) {
                    isOnlineCollapse = true;
                    onlineCollapse_iv.setImageResource(R.drawable.arrow_down_icon);
                    onlineLayout.setVisibility(View.GONE);
                } else {
                    onlineCollapse_iv.setImageResource(R.drawable.arrow_up_icon);
                    isOnlineCollapse = false;
                    onlineLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // mRecyclerView is looked up further down, but this listener reads the field only at click
        // time, after onCreateView has returned.
        offlineCollapse_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts expanded, so the first click hides the grid and shows the down arrow.
                if (!isOfflineCollapse) {
                    isOfflineCollapse = true;
                    offlineCollapse_iv.setImageResource(R.drawable.arrow_down_icon);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    offlineCollapse_iv.setImageResource(R.drawable.arrow_up_icon);
                    isOfflineCollapse = false;
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Needs searchLayout, both headers and search_btn already assigned, all of which happens
        // above this call.
        changeTheme();

        // Prefills the address box with a fixed address, so the button works without typing.
        search_et.setText("http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4");
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only address only shows a toast; anything else goes to
                // callSearchIntent, after the ad if one is shown.
                if (search_et.getText().toString().trim().equals(""))
                    Toast.makeText(getActivity(), "Enter Some Url", Toast.LENGTH_LONG).show();
                else {
                    // When the ad is shown, onAdClosed below starts the player, so the address is
                    // checked only after the user dismisses the ad.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        requestNewInterstitial();
                        callSearchIntent();
                    }
                }
            }
        });


        // Plain two-column grid with one cell per group, so groups 0 and 1 share the first row, 2
        // and 3 the second.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);

        mRecyclerView = mRootView.findViewById(R.id.local_video_recycler_view);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);

        // Created after the button listener, which reads mInterstitialAd only on a click.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interestitial_id));
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                requestNewInterstitial();
                callSearchIntent();
            }
        });

        return mRootView;
    }

    private void callSearchIntent() {
        // Text that does not match the web URL pattern gets a short toast and no player, even when
        // an ad was just shown for it.
        if (Patterns.WEB_URL.matcher(search_et.getText().toString()).matches()) {
            Intent intent = new Intent(getActivity(), Player_activity.class);
            intent.putExtra("path", search_et.getText().toString().trim());
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "No url found", Toast.LENGTH_SHORT).show();
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the registration made in onCreateView, so a destroyed view gets no more list
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoEvents.OnLocalVideoListGot event) {
        List<VideoGroup> list = event.getVideoGroupList();
        if (list.size() > 0) {
            LocalVideoGroupAdapter groupAdapter = new LocalVideoGroupAdapter(getActivity(), list);
            mRecyclerView.setAdapter(groupAdapter);
        }
    }

    /**
     * Same four themes as the folder screen, but the back button is not tinted because it is
     * hidden here; any other value keeps the layout's colors.
     */
    private void changeTheme() {
        switch (preferences.getString("theme", "")) {
            case "purple":
                getActivity().getWindow().setNavigationBarColor(Color.BLACK);
                search_btn.setBackgroundResource(R.color.purple_actionBarColor);
                searchLayout.setBackgroundResource(R.drawable.square_puple_tvbg);
                watchOnlineHeader.setBackgroundColor(getResources().getColor(R.color.purple_title_bgcolor));
                watchOfflineHeader.setBackgroundColor(getResources().getColor(R.color.purple_title_bgcolor));
                break;
            case "orange":
                getActivity().getWindow().setNavigationBarColor(Color.BLACK);
                search_btn.setBackgroundResource(R.color.orange_actionBarColor);
                searchLayout.setBackgroundResource(R.drawable.square_orange_tvbg);
                watchOnlineHeader.setBackgroundColor(getResources().getColor(R.color.orange_title_bgcolor));
                watchOfflineHeader.setBackgroundColor(getResources().getColor(R.color.orange_title_bgcolor));
                break;
            case "green":
                getActivity().getWindow().setNavigationBarColor(Color.BLACK);
                search_btn.setBackgroundResource(R.color.green_actionBarColor);
                searchLayout.setBackgroundResource(R.drawable.square_green_tvbg);
                watchOnlineHeader.setBackgroundColor(getResources().getColor(R.color.green_title_bgcolor));
                watchOfflineHeader.setBackgroundColor(getResources().getColor(R.color.green_title_bgcolor));
                break;
            case "pink":
                getActivity().getWindow().setNavigationBarColor(Color.BLACK);
                search_btn.setBackgroundResource(R.color.pink_actionBarColor);
                searchLayout.setBackgroundResource(R.drawable.square_pink_tvbg);
                watchOnlineHeader.setBackgroundColor(getResources().getColor(R.color.pink_title_bgcolor));
                watchOfflineHeader.setBackgroundColor(getResources().getColor(R.color.pink_title_bgcolor));
                break;
        }
    }

    InterstitialAd mInterstitialAd;
}

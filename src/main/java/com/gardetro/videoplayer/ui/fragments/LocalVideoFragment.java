/*
 * Shows the videos of one VideoGroup in a grid beneath a collapsible section for playing a typed
 * web address, with a back button that posts a BackEvent. onCreateView picks the group: it takes
 * the static VideoList.videoGroup when the "request" preference says "openFolder", or the fragment
 * arguments the first time, and hands it to LocalVideoAdapter after setting that adapter's static
 * needAdd flag. The address button shows an interstitial ad when one is loaded and starts
 * Player_activity once the ad closes, or at once otherwise. Colors follow the "theme" preference,
 * and the header row is hidden and a HideEvent posted when the "videos" preference reads
 * "offline".
 */
package com.gardetro.videoplayer.ui.fragments;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.gardetro.videoplayer.Player.VideoList;
import com.gardetro.videoplayer.R;
import com.gardetro.videoplayer.models.BackEvent;
import com.gardetro.videoplayer.models.Preference;
import com.gardetro.videoplayer.models.VideoGroup;
import com.gardetro.videoplayer.ui.activities.HideEvent;
import com.gardetro.videoplayer.ui.activities.Player_activity;
import com.gardetro.videoplayer.ui.activities.ShowEvent;
import com.gardetro.videoplayer.ui.adapters.LocalVideoAdapter;

import org.greenrobot.eventbus.EventBus;

public class LocalVideoFragment extends Fragment {

    /**
     * Kept across view recreations of the same fragment instance, which is what the last branch of
     * the selection in onCreateView relies on.
     */
    VideoGroup videoGroup = null;
    SharedPreferences preferences;
    NotificationManager notificationManager;
    FloatingActionButton backFab;

    private RecyclerView mRecyclerView;
    private View mRootView;
    RelativeLayout watchOnlineHeader, watchOfflineHeader, searchLayout, onlineLayout;
    ImageView onlineCollapse_iv, offlineCollapse_iv;
    /**
     * True means collapsed: the online section starts collapsed and the video list starts
     * expanded, and each click flips the matching flag.
     */
    boolean isOnlineCollapse = true, isOfflineCollapse = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // A pending "openFolder" request wins, and it is reset to "other" so a later view creation
        // does not reuse the static group. Otherwise the arguments are read only while videoGroup
        // is still null, the one case that sets needAdd to true.
        if (preferences.getString("request", "").equals("openFolder")) {
            preferences.edit().putString("request", "other").apply();
            videoGroup = VideoList.videoGroup;
            LocalVideoAdapter.needAdd = false;
        } else if (videoGroup == null) {
            // Requires the arguments bundle to hold the group as a Parcelable keyed by
            // VideoGroup's simple class name.
            videoGroup = getArguments().getParcelable(VideoGroup.class.getSimpleName());
            LocalVideoAdapter.needAdd = true;
        } else {
            LocalVideoAdapter.needAdd = false;
        }

        mRootView = inflater.inflate(R.layout.local_video_fragment, container, false);

        search_btn = mRootView.findViewById(R.id.online_search_button);
        search_et = mRootView.findViewById(R.id.online_search_box);
        // Prefills the address box with a fixed address, so the play button works without typing.
        search_et.setText("http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4");

        //theme enabled id's
        watchOfflineHeader = mRootView.findViewById(R.id.watchoffline_header);
        watchOnlineHeader = mRootView.findViewById(R.id.watchOnline_header);
        searchLayout = mRootView.findViewById(R.id.searchLayout);

        onlineCollapse_iv = mRootView.findViewById(R.id.onlineCollapse_iv);
        offlineCollapse_iv = mRootView.findViewById(R.id.offlineCollapse_iv);
        onlineLayout = mRootView.findViewById(R.id.onlineLayout);

        backFab = mRootView.findViewById(R.id.back_fab);
        // Made visible explicitly because LocalVideoGroupFragment inflates the same layout and
        // hides this button there.
        backFab.setVisibility(View.VISIBLE);

        backFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only posts the event; going back is left to whichever subscriber handles
                // BackEvent.
                EventBus.getDefault().post(new BackEvent());
            }
        });

        onlineCollapse_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First click (flag starts true) shows onlineLayout with the up arrow and clears
                // the flag; the next click hides it with the down arrow and sets the flag again.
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

        // mRecyclerView is assigned further down, but this listener reads the field only at click
        // time, after onCreateView has returned.
        offlineCollapse_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as above but starting expanded, so the first click hides the list
                // and shows the down arrow.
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

        // Must run after every themed view is looked up, since it writes to search_btn,
        // searchLayout, both headers and backFab.
        changeTheme();

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only address only shows a toast; any other text reaches
                // the player, either after the ad or straight away.
                if (search_et.getText().toString().trim().equals(""))
                    Toast.makeText(getActivity(), "Enter Some Url", Toast.LENGTH_LONG).show();
                else {
                    // When the ad is shown the player is not started here; onAdClosed below starts
                    // it, so playback begins only after the user dismisses the ad.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        // No ad is ready, so a fresh one is requested for the next press and the
                        // player starts without waiting.
                        requestNewInterstitial();
                        callSearchIntent();
                    }
                }
            }
        });

        LinearLayout layout = mRootView.findViewById(R.id.header_layout);
        // The header holding the address box is hidden whenever the "videos" preference reads
        // "offline"; the posted event tells subscribers which state was chosen.
        if (Preference.getInstance(getActivity()).Read("videos").equals("offline")) {
            layout.setVisibility(View.GONE);
            EventBus.getDefault().post(new HideEvent());
        } else {
            EventBus.getDefault().post(new ShowEvent());
            layout.setVisibility(View.VISIBLE);
        }

        mRecyclerView = mRootView.findViewById(R.id.local_video_recycler_view);
        // Six columns so that span sizes of 6 and 2 give full-width cells and one-third-width
        // cells.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 6, LinearLayoutManager.VERTICAL, false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0, 7, 14 and so on span the full row; positions 1 to 3 and 4 to 6 each
                // fill a row of three, and the pattern repeats every seven items.
                return (position % 7 == 0 ? 6 : 2);
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The static needAdd on LocalVideoAdapter has already been set by the selection at the top
        // before this adapter is built.
        mRecyclerView.setAdapter(new LocalVideoAdapter(getActivity(), videoGroup));

        // Created after the button listener, which is fine because that listener reads
        // mInterstitialAd only on a click.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interestitial_id));
        requestNewInterstitial();
        // After a shown ad closes, a new ad is loaded for the next press and the player starts
        // with the box's current text.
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

    /**
     * Passes the trimmed address as the "path" extra; apart from the blank test in the click
     * listener the text is not checked.
     */
    private void callSearchIntent() {
        Intent intent = new Intent(getActivity(), Player_activity.class);
        intent.putExtra("path", search_et.getText().toString().trim());
        startActivity(intent);
    }

    /**
     * Loads a new ad with a default request; isLoaded stays false until loading finishes, so a
     * press in the meantime plays at once.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Recolors the navigation bar, address button, address box, both section headers and the back
     * button for the four named themes; any other value, including the empty default, leaves the
     * layout's own colors.
     */
    private void changeTheme() {
        switch (preferences.getString("theme", "")) {
            case "purple":
                getActivity().getWindow().setNavigationBarColor(Color.BLACK);
                search_btn.setBackgroundResource(R.color.purple_actionBarColor);
                searchLayout.setBackgroundResource(R.drawable.square_puple_tvbg);
                watchOnlineHeader.setBackgroundColor(getResources().getColor(R.color.purple_title_bgcolor));
                watchOfflineHeader.setBackgroundColor(getResources().getColor(R.color.purple_title_bgcolor));
                backFab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.purple_title_bgcolor)));
                break;
            case "orange":
                getActivity().getWindow().setNavigationBarColor(Color.BLACK);
                search_btn.setBackgroundResource(R.color.orange_actionBarColor);
                searchLayout.setBackgroundResource(R.drawable.square_orange_tvbg);
                watchOnlineHeader.setBackgroundColor(getResources().getColor(R.color.orange_title_bgcolor));
                watchOfflineHeader.setBackgroundColor(getResources().getColor(R.color.orange_title_bgcolor));
                backFab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.orange_title_bgcolor)));
                break;
            case "green":
                getActivity().getWindow().setNavigationBarColor(Color.BLACK);
                search_btn.setBackgroundResource(R.color.green_actionBarColor);
                searchLayout.setBackgroundResource(R.drawable.square_green_tvbg);
                watchOnlineHeader.setBackgroundColor(getResources().getColor(R.color.green_title_bgcolor));
                watchOfflineHeader.setBackgroundColor(getResources().getColor(R.color.green_title_bgcolor));
                backFab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.green_title_bgcolor)));
                break;
            case "pink":
                getActivity().getWindow().setNavigationBarColor(Color.BLACK);
                search_btn.setBackgroundResource(R.color.pink_actionBarColor);
                searchLayout.setBackgroundResource(R.drawable.square_pink_tvbg);
                watchOnlineHeader.setBackgroundColor(getResources().getColor(R.color.pink_title_bgcolor));
                watchOfflineHeader.setBackgroundColor(getResources().getColor(R.color.pink_title_bgcolor));
                backFab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.pink_title_bgcolor)));
                break;
        }
    }

    /**
     * One ad object per view creation, reused for every press; each close or unready press asks it
     * to load again.
     */
    InterstitialAd mInterstitialAd;

    private Button search_btn;
    private EditText search_et;

}

/*
 * Lets the user enter a video address and open it in Player_activity, with a banner ad and, when
 * one has loaded, an interstitial ad shown first. The search button either shows the interstitial,
 * whose close callback then runs the empty-text check and launch, or runs that check at once; both
 * paths end in callSearchIntent. The saved "theme" preference picks the search area's colours.
 * Leaving through the close label or back key stores "watchonline" under "request" and returns to
 * MainActivity.
 */
package com.gardetro.videoplayer.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gardetro.videoplayer.R;

public class WatchOnline_Activity extends AppCompatActivity {
    TextView close_tv;
    Button search_btn;
    EditText search_et;
    SharedPreferences preferences;
    /**
     * Reloaded after each close, so a fresh ad can be ready for the next button press.
     */
    InterstitialAd mInterstitialAd;
    LinearLayout searchLayout;
    AdView mAdView;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_online);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        searchLayout=findViewById(R.id.searchLayout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        close_tv=findViewById(R.id.close_btn);
        search_btn=findViewById(R.id.online_search_button);
        search_et=findViewById(R.id.online_search_box);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The empty default means a missing preference, like any value other than the four listed,
        // matches no case and keeps the layout's own background and button colours.
        switch (preferences.getString("theme","")){
            case "purple":{
                searchLayout.setBackgroundResource(R.drawable.square_puple_tvbg);
                search_btn.setBackgroundColor(getResources().getColor(R.color.purple_actionBarColor));
                break;
            }
            case "green":{
                searchLayout.setBackgroundResource(R.drawable.square_green_tvbg);
                search_btn.setBackgroundColor(getResources().getColor(R.color.green_actionBarColor));
                break;
            }
            case "orange":{
                searchLayout.setBackgroundResource(R.drawable.square_orange_tvbg);
                search_btn.setBackgroundColor(getResources().getColor(R.color.orange_actionBarColor));
                break;
            }
            case "pink":{
                searchLayout.setBackgroundResource(R.drawable.square_pink_tvbg);
                search_btn.setBackgroundColor(getResources().getColor(R.color.pink_actionBarColor));
                break;
            }
        }
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interestitial_id));
        requestNewInterstitial();
        // Launch is deferred to this close callback, so playback only starts after the user
        // dismisses the ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Starts loading the next ad right away so a later press can show one again.
                requestNewInterstitial();
                // Trimming makes whitespace-only input count as empty, so it shows the toast
                // instead of launching.
                if (search_et.getText().toString().trim().equals("")){
                    Toast.makeText(getApplicationContext(),"Enter Some Url",Toast.LENGTH_LONG).show();
                }
                else {
                    callSearchIntent();
                }
            }
        });
        // Prefills a fixed address so pressing search works without typing; the user can overwrite
        // it.
        search_et.setText("http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4");
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through onBackPressed so the close label leaves the same way as the back
                // key, including the saved preference.
                onBackPressed();
            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // If no ad has finished loading yet, as on a press before the request made in
               // onCreate completes, the check and launch happen immediately.
               if (mInterstitialAd.isLoaded())
               {
                   mInterstitialAd.show();
               }
               else {
                   if (search_et.getText().toString().trim().equals("")){
                       Toast.makeText(getApplicationContext(),"Enter Some Url",Toast.LENGTH_LONG).show();
                   }
                   else {
                       callSearchIntent();
                   }
               }
            }
        });

    }

    /**
     * Passes the trimmed text as the "path" extra; both callers check it is non-empty first.
     */
    private void callSearchIntent() {
        Intent intent=new Intent(WatchOnline_Activity.this,Player_activity.class);
        intent.putExtra("path", search_et.getText().toString().trim());
        startActivity(intent);
    }

    /**
     * Each call builds a new default request; it runs once at creation and again after every ad
     * close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    @Override
    public void onBackPressed() {
        // Records the origin under "request" before MainActivity starts; this activity is finished
        // rather than left on the back stack.
        preferences.edit().putString("request","watchonline").apply();
        finish();
        startActivity(new Intent(WatchOnline_Activity.this,MainActivity.class));
    }
}

// Stand-in for the AdMob SDK, which is not served and is not rebuilt here: an interstitial that
// never loads, so callers take their no-ad branch and nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false in this stub; the SDK's returns true once an ad has loaded.
        return false;
    }

    public void show() {
    }
}

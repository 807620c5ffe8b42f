// Stand-in for the AdMob SDK, which is not served and is not rebuilt here: the listener that the
// app overrides. The stand-in never shows an ad, so nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}

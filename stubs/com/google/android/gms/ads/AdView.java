// Stand-in for the AdMob SDK, which is not served and is not rebuilt here: an empty banner view
// that layouts can hold. There is no ad server, so loadAd shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The request is ignored here, unlike the SDK's loadAd, which fetches an ad.
     */
    public void loadAd(AdRequest request) {
    }
}

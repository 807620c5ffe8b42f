// Stand-in for Firebase Analytics, which is not served and is not rebuilt here: an instance that
// records nothing.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        // New instance each call; real Firebase returns one shared instance.
        return new FirebaseAnalytics();
    }
}

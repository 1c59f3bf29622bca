// Stand-in for the ad service's StartAppAd, which is not served here: it shows no ad and hands
// straight on to the listener, so each flow that waits for an ad goes on.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public interface AdListener {
        void onAdDone();
    }

    public StartAppAd(Context context) {
    }

    public void showAd(AdListener listener) {
        listener.onAdDone();
    }

    public void onBackPressed() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}

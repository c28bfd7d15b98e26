/*
 * Stand-in for Google Mobile Ads' InterstitialAd. There is no ad network behind it: every load
 * reports failure to the listener, posted to the main thread after the call returns, so no ad is
 * ever loaded and nothing is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler mainThread;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        mainThread = new Handler(Looper.getMainLooper());
    }

    /**
     * The id is ignored here. The real InterstitialAd requires it before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

/*
 * Requests Google Mobile Ads for one Context: a banner in an AdView the caller passes in, and an
 * interstitial held in a field. loadBanner keeps the banner hidden until its listener reports a
 * load, then starts an interstitial load. showInterstitial shows that interstitial if it has
 * finished loading, and otherwise starts another load so a later call can show it. Apart from the
 * banner's load callback, the listener callbacks only log.
 */
package app.webview;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdLoader {

    public Context context;
    /**
     * Null until the first loadInterstitial call. Each call replaces it with a new instance, so an
     * earlier ad that is still loading is dropped.
     */
    public InterstitialAd interstitialAd;

    public AdLoader(Context context){
        this.context = context;
    }

    public void loadInterstitial() {

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d("==> Interstitial Ad:", " Closed by user");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("==> Interstitial Ad:", " Failed to load");
            }

            @Override
            public void onAdLoaded() {
                Log.d("==> Interstitial Ad:", " Loaded successfully");
            }

            @Override
            public void onAdOpened() {
                Log.d("==> Interstitial Ad:", " Opened by user");
            }
        });

    }

    public void loadBanner(final AdView bannerAd) {

        // Loading banner ad
        if (bannerAd != null) {
            bannerAd.loadAd(new AdRequest.Builder().build());
            // The banner stays invisible, though it still takes its layout space, until onAdLoaded
            // below switches it to VISIBLE. A failed load leaves it hidden.
            bannerAd.setVisibility(View.INVISIBLE);
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Log.d("==> Banner Ad:", " Closed by user!");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d("==> Banner Ad:", " Failed to load!");
                }

                @Override
                public void onAdLoaded() {
                    Log.d("==> Banner Ad:", " Loaded successfully!");
                    bannerAd.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened() {
                    Log.d("==> Banner Ad:", " Clicked by user!");
                }
            });
        }
        // This runs even when bannerAd is null, so every loadBanner call starts a fresh
        // interstitial load.
        loadInterstitial();
    }

    public void showInterstitial() {

        // Showing interstitial ad only if it was loaded
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                return;
            }
        }
        // Reached when no interstitial exists yet, or when it has not finished loading. A new load
        // starts here so the next call can show it.
        loadInterstitial();
    }

}

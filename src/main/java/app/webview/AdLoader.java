package app.webview;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import b.b.b.a.e.a.gu0;

import com.google.android.gms.ads.AdView;

/**
 * Loads and shows the interstitial and banner ads for the given context.
 */
public class AdLoader {

    public Context context;
    public b.b.b.a.a.g interstitialAd;

    public AdLoader(Context context){
        this.context = context;
    }

    public void loadInterstitial() {

        // A fresh interstitial object is made on every call, so any earlier one is dropped.
        interstitialAd = new b.b.b.a.a.g(context);
        interstitialAd.a("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.a(new b.b.b.a.a.c.a_2().a());
        interstitialAd.a(new b.b.b.a.a.a_2() {
            @Override
            public void a() {
                Log.d("==> Interstitial Ad:", " Closed by user");
            }

            @Override
            public void a(int errorCode) {
                Log.d("==> Interstitial Ad:", " Failed to load");
            }

            @Override
            public void d() {
                Log.d("==> Interstitial Ad:", " Loaded successfully");
            }

            @Override
            public void e() {
                Log.d("==> Interstitial Ad:", " Opened by user");
            }
        });

    }

    public void loadBanner(final AdView bannerAd) {

        // Loading banner ad
        if (bannerAd != null) {
            bannerAd.a(new b.b.b.a.a.c.a_2().a());
        }
        // The banner stays invisible until its load callback reports success, so no empty slot is
        // shown.
        bannerAd.setVisibility(View.INVISIBLE);
        bannerAd.setAdListener(new b.b.b.a.a.a_2() {
            @Override
            public void a() {
                Log.d("==> Banner Ad:", " Closed by user!");
            }

            @Override
            public void a(int errorCode) {
                Log.d("==> Banner Ad:", " Failed to load!");
            }

            @Override
            public void d() {
                Log.d("==> Banner Ad:", " Loaded successfully!");
                bannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void e() {
                Log.d("==> Banner Ad:", " Clicked by user!");
            }
        });
        // Loading a banner also starts an interstitial load, so one is ready for showInterstitial.
        loadInterstitial();
    }

    public void showInterstitial() {

        // Showing interstitial ad only if it was loaded
        if (interstitialAd != null) {
            // The loaded flag stays false unless this manager reports a ready ad; a remote failure
            // is logged and counts as not loaded.
            gu0 adManager = interstitialAd.a;
            if (adManager == null) {
                throw null;
            }
            boolean loaded = false;
            try {
                if (adManager.e != null) {
                    loaded = adManager.e.r();
                }
            } catch (RemoteException e) {
                b.b.b.a.b.j.i.d("#008 Must be called on the main UI thread.", e);
            }
            // Shows only a ready ad; otherwise a new load is started for the next call.
            if (loaded) {
                interstitialAd.a();
                return;
            }
        }
        loadInterstitial();
    }

}

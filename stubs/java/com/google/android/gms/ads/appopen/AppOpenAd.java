// Stand-in for the Google Mobile Ads SDK class AppOpenAd: an ad shown when the app comes to the
// foreground. load() succeeds only when AdStandIn.isServing(); show() reports the ad shown
// synchronously and posts the dismissal to the main looper (the user closes it later).
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {

    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private boolean loaded = true;

    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback callback) {
        AdStandIn.recordRequest(request);
        if (callback == null) {
            return;
        }
        if (AdStandIn.isServing()) {
            callback.onAppOpenAdLoaded(new AppOpenAd());
        } else {
            callback.onAppOpenAdFailedToLoad(new LoadAdError(3, "No ad (stand-in not serving)"));
        }
    }

    public void show(Activity activity, final FullScreenContentCallback callback) {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (callback == null) {
            return;
        }
        callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    public abstract static class AppOpenAdLoadCallback {

        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}

// Stand-in for the Google Mobile Ads SDK class RewardedAd: a rewarded full-screen ad. Loads succeed
// only when AdStandIn.isServing(); show() opens and grants RewardItem("unlock", 1) synchronously
// and posts the close to the main looper (the user closes it later).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.LoadAdError;

public class RewardedAd {

    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        AdStandIn.recordRequest(request);
        loaded = AdStandIn.isServing();
        if (callback == null) {
            return;
        }
        if (loaded) {
            callback.onRewardedAdLoaded();
        } else {
            callback.onRewardedAdFailedToLoad(new LoadAdError(3, "No ad (stand-in not serving)"));
        }
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        if (!loaded) {
            if (callback != null) {
                callback.onRewardedAdFailedToShow(0);
            }
            return;
        }
        loaded = false;
        if (callback == null) {
            return;
        }
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(new RewardItem("unlock", 1));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdClosed();
            }
        });
    }
}

/*
 * Shows a loaded app-open ad each time the process as a whole comes back to the foreground, and
 * otherwise loads one for a later return. The constructor registers the object in two ways.
 * Activity callbacks track the activity an ad can be shown over. The process lifecycle observer's
 * onStart either shows the held ad or calls fetchAd. A held ad is used once: onStart clears the
 * field before showing it, and dismissal lowers the shared isShowingAd flag and requests the next
 * ad. fetchAd adds a network extras bundle to the request when the stored consent preference is
 * true.
 */
package com.mellabex.inspirational.quotes.daily.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.mellabex.inspirational.quotes.daily.CommonMethods;
import com.mellabex.inspirational.quotes.daily.MyApplication;
import com.mellabex.inspirational.quotes.daily.R;

/**
 * Shows an app-open ad when the app comes to the foreground. The process lifecycle reaches
 * onStart through AppOpenManager_LifecycleAdapter.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Raised while any full-screen ad shows, so an app-open ad never covers another ad.
     */
    public static boolean isShowingAd = false;

    private final MyApplication myApplication;
    /**
     * The loaded ad waiting for the next foreground start. It is null until a load succeeds, and
     * null again once the ad is handed to show or a load fails.
     */
    private AppOpenAd appOpenAd;
    /**
     * Holds the activity most recently started or resumed, which the ad is shown over. It is
     * cleared only when that same activity is destroyed.
     */
    private Activity currentActivity;

    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        // Observing the process lifecycle means onStart runs when the app as a whole comes to the
        // foreground, not on every activity start.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // All three conditions must hold: no full-screen ad is up, an ad is loaded, and there is
        // an activity to attach it to. Otherwise this start only preloads. For example, on first
        // launch nothing is loaded yet, so fetchAd runs and an ad can show only on a later return.
        if (!isShowingAd && appOpenAd != null && currentActivity != null) {
            AppOpenAd ad = appOpenAd;
            // The field is cleared before show, so a later start cannot show the same ad twice. It
            // also means fetchAd after dismissal is not stopped by its null check.
            appOpenAd = null;
            isShowingAd = true;
            ad.show(currentActivity, new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    isShowingAd = false;
                    // The replacement loads now but is shown only at the next foreground start.
                    fetchAd();
                }
            });
        } else {
            fetchAd();
        }
    }

    private void fetchAd() {
        // A held ad is kept rather than replaced. An ad not shown because another ad was up
        // therefore waits for a later start.
        if (appOpenAd != null) {
            return;
        }
        AdRequest.Builder request = new AdRequest.Builder();
        // A missing preference reads as false, which sends a request with no AdMob extras. When it
        // is true, the AdMob adapter gets extras with "npa" set to "1".
        if (CommonMethods.sharedPreferences.getBoolean("googleads_consent_np", false)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            request.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        AppOpenAd.load(myApplication, myApplication.getString(R.string.ad_unit_app_open), request.build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        // Loading only stores the ad; nothing is shown from this callback.
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        appOpenAd = null;
                    }
                });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only if the destroyed activity is the tracked one. Destroying an
        // older activity after a newer one has started keeps the newer reference.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}

/*
 * Gates items behind a rewarded video ad. loadRewardedAd creates a RewardedAd for the given unit
 * and loads it through euConsent and reqAdmob with a personalized or non-personalized request.
 * showRewardedAd plays the ad if it is loaded. Earning the reward writes a true flag under keyPref
 * plus itemID to the shared preferences, and closing the ad starts the next load. loadRewardedAd
 * must run before showRewardedAd, which reads the rewardedAd field directly.
 */
package com.mellabex.inspirational.quotes.daily.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.mellabex.inspirational.quotes.daily.CommonMethods;
import com.mellabex.inspirational.quotes.daily.MyApplication;
import com.mellabex.inspirational.quotes.daily.R;

public class RewardLockAds {

    private RewardedAd rewardedAd;
    private final String tag = "RewardedAdsLocks";
    /**
     * Name of the preferences file; euConsent points the app-wide CommonMethods preferences at it.
     */
    private String PrefString = "MYPREFERENCES";

    public void loadRewardedAd(final Activity activity, String AD_UNIT_ID_REWARDS, String PrefStr) {

        // Each call replaces the held ad with a new instance.
        rewardedAd = new RewardedAd(activity, AD_UNIT_ID_REWARDS);

        PrefString = PrefStr;
        // The load results are ignored; showRewardedAd checks isLoaded instead.
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                // Ad failed to load.
            }
        };

        if (!rewardedAd.isLoaded()) {

            euConsent(activity, adLoadCallback);
        }
    }

    /**
     * AD_UNIT_ID_REWARDS is used only to reload after the ad closes, and actname names the
     * analytics events.
     */
    public void showRewardedAd(final Activity activity, final String actname, final String itemID, final String keyPref,
                               final String AD_UNIT_ID_REWARDS) {

        if (rewardedAd.isLoaded()) {

            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.
                }

                // Reloading on close keeps an ad ready for the next unlock and reuses the current
                // preferences file name.
                @Override
                public void onRewardedAdClosed() {
                    // Ad closed.
                    loadRewardedAd(activity, AD_UNIT_ID_REWARDS, PrefString);
                }

                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    // User earned reward.

                    MyApplication.eventAnalytics.trackEvent("Reward_Lock", "ads", actname + "_Displayed", false, false);

                    // The key is keyPref joined with itemID, so "quote_" and "12" give "quote_12".
                    // commit writes synchronously, so the unlock is stored before the callback
                    // returns.
                    CommonMethods.editor.putBoolean(keyPref + itemID, true);
                    CommonMethods.editor.commit();
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    // Ad failed to display
                }
            };

            rewardedAd.show(activity, adCallback);
        } else {
            // If the ad is not loaded yet, the user gets a retry toast and no reward.
            MyApplication.eventAnalytics.trackEvent("Reward_Lock", "ads", actname + "_Try_Again", false, false);
            Toast.makeText(activity, activity.getString(R.string.tryagain), Toast.LENGTH_SHORT).show();
        }
    }


    private void euConsent(Context context, RewardedAdLoadCallback adLoadCallback) {

        // Reassigns the static preferences and editor used across the app, so later reads anywhere
        // go to the PrefString file.
        CommonMethods.sharedPreferences = context.getSharedPreferences(PrefString, Context.MODE_PRIVATE);
        CommonMethods.editor = CommonMethods.sharedPreferences.edit();

        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};

        // Follows the same rules as the banner loader: stored flags or a request outside the EEA
        // skip the lookup, an UNKNOWN status inside the EEA is saved as non-personalized, and
        // every outcome, including failure, reaches reqAdmob.
        if (CommonMethods.sharedPreferences.getBoolean("googleads_consent_np", false) ||
                CommonMethods.sharedPreferences.getBoolean("googleads_consent", false)) {

            reqAdmob(adLoadCallback);
        } else {

            if (!consentInformation.isRequestLocationInEeaOrUnknown()) {

                reqAdmob(adLoadCallback);
            } else {

                consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {

                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                        if (consentStatus == ConsentStatus.UNKNOWN) {

                            if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                                CommonMethods.editor.putBoolean("googleads_consent_np", true);
                                CommonMethods.editor.apply();
                                consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);

                                reqAdmob(adLoadCallback);
                            } else {
                                reqAdmob(adLoadCallback);
                            }

                        } else {
                            reqAdmob(adLoadCallback);
                        }
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        reqAdmob(adLoadCallback);
                    }
                });
            }
        }
    }

    /**
     * Builds the request from the googleads_consent_np flag, adding npa=1 when it is set, and
     * starts loading the held ad with the given callback.
     */
    private void reqAdmob(RewardedAdLoadCallback adLoadCallback) {
        AdRequest adRequest;
        if (!CommonMethods.sharedPreferences.getBoolean("googleads_consent_np", false)) {

            adRequest = new AdRequest.Builder().build();
        } else {

            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }

        rewardedAd.loadAd(adRequest, adLoadCallback);
    }
}

/*
 * Fills one ad slot with a native ad and falls back to an adaptive banner. LoadNativeANDBannerAds
 * builds the banner view and a native AdLoader. EUCONSENT then decides whether ads may be
 * personalized, and Req_Admob builds the shared AdRequest and starts the native load. A loaded
 * native ad fills its layout and hides the banner; a failed one makes the banner load with the
 * same request. The host activity must forward resume, pause and destroy to the adsOn methods.
 */
package com.mellabex.inspirational.quotes.daily.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mellabex.inspirational.quotes.daily.CommonMethods;
import com.mellabex.inspirational.quotes.daily.MyApplication;
import com.mellabex.inspirational.quotes.daily.R;

public class Ads_BannerAndNativeBanner {

    private static final String TAG = "Ads_Banner-NativeBanner";

    /**
     * Static, so it is shared across instances; Req_Admob builds it before any load, and the
     * banner fallback reuses it.
     */
    private static AdRequest adRequest;
    private AdLoader adLoader;
    /**
     * The native ad currently shown, kept so it can be destroyed when replaced or on teardown.
     */
    private UnifiedNativeAd nativeAd;
    private ConsentInformation consentInformation;

    private AdView adView;

    /**
     * Forwards host lifecycle calls to the banner; destroy also frees the held native ad. The null
     * checks cover calls made before LoadNativeANDBannerAds.
     */
    public void adsOnResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void adsOnPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void adsOnDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }


    /**
     * Each call creates a new banner view and loader and reassigns the fields; the lifecycle
     * forwarders do nothing until this has run.
     */
    public void LoadNativeANDBannerAds(final Activity activity, final LinearLayout bannerLayout, final FrameLayout nativeLayout) {

        this.adView = new AdView(activity);

        AdSize adSize = getAdSize(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);

        // The banner is attached only when the network is up, but the container is made visible
        // either way until a load result decides.
        bannerLayout.removeAllViews();
        if (MyApplication.isNetworkAvailable(activity)) {
            bannerLayout.addView(adView);
        }
        bannerLayout.setVisibility(View.VISIBLE);

        // The banner callbacks only toggle the container: they hide it on failure and show it on
        // success.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                bannerLayout.setVisibility(View.GONE);
                Log.e(TAG, "Banner - Failed to load");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                bannerLayout.setVisibility(View.VISIBLE);
                Log.e(TAG, "Banner - loaded");
            }
        });

        //Native Banner Ads - Banner
        AdLoader.Builder builder = new AdLoader.Builder(activity, MyApplication.AD_UNIT_ID_NATIVEBANNER);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

                // Only one native ad is held, so the previous one is destroyed before the field is
                // overwritten.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;
                // This local adView is the inflated native view; inside the callback it shadows
                // the banner field of the same name.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.ad_app_install, null);
                populateUnifiedNativeAdView_Banner(ad, adView);

                nativeLayout.setVisibility(View.VISIBLE);
                nativeLayout.removeAllViews();
                nativeLayout.addView(adView);
                // A loaded native ad hides the banner container, so only one ad type is visible.
                bannerLayout.setVisibility(View.GONE);
                Log.e(TAG, "NativeBanner - loaded");
            }
        });

        // The banner is loaded only here, after the native request fails, and it reuses the same
        // consent-aware adRequest.
        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                bannerLayout.setVisibility(View.VISIBLE);
                nativeLayout.setVisibility(View.GONE);
                adView.loadAd(adRequest);
                Log.e(TAG, "NativeBanner - Failed to load native ads: " + errorCode);
            }
        }).build();

        // Consent handling ends in Req_Admob, which starts the native load, possibly later, after
        // an asynchronous consent lookup.
        EUCONSENT(activity);
    }


    private AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The adaptive banner needs its width in dp: 1080 px at density 2.75 gives 392 dp after
        // truncation.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Binds the asset views of ad_app_install to the ad's content. A missing optional asset hides
     * its view: INVISIBLE keeps its space, while GONE for the icon collapses it. setNativeAd is
     * called after every asset view is registered and filled.
     */
    private void populateUnifiedNativeAdView_Banner(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        // Some assets are guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else if (adView.getCallToActionView() != null) {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else if (adView.getIconView() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else if (adView.getPriceView() != null) {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else if (adView.getStarRatingView() != null) {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }


    /**
     * Decides between personalized and non-personalized ads. A stored flag from an earlier
     * decision, or a request outside the EEA, skips the lookup. Otherwise the Consent SDK is
     * asked, and an UNKNOWN status inside the EEA is recorded as non-personalized both in
     * preferences and in ConsentInformation. Every path, including a failed lookup, ends in
     * Req_Admob.
     */
    private void EUCONSENT(Context context) {

        consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};

        if (CommonMethods.sharedPreferences.getBoolean("googleads_consent_np", false) ||
                CommonMethods.sharedPreferences.getBoolean("googleads_consent", false)) {

            Req_Admob();
        } else {

            if (!consentInformation.isRequestLocationInEeaOrUnknown()) {

                Req_Admob();
            } else {

                consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {

                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                        Log.e(TAG, "consentStatus = '" + consentStatus + "\n" + CommonMethods.sharedPreferences.getBoolean("googleads_consent_np", false));

                        if (consentStatus.equals(ConsentStatus.UNKNOWN)) {

                            if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                                // The saved flag sends later calls down the first branch with no
                                // network lookup, and Req_Admob reads it to add the npa extra.
                                CommonMethods.editor.putBoolean("googleads_consent_np", true);
                                CommonMethods.editor.apply();
                                consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);

                                Req_Admob();
                            } else {
                                Req_Admob();
                            }

                        } else {
                            Req_Admob();
                        }
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {

                        Req_Admob();
                    }
                });
            }
        }
    }

    /**
     * The googleads_consent_np preference picks the request form: absent or false gives a plain
     * request, while true adds npa=1 to the AdMob adapter extras to ask for non-personalized ads.
     */
    private void Req_Admob() {
        if (!CommonMethods.sharedPreferences.getBoolean("googleads_consent_np", false)) {

            adRequest = new AdRequest.Builder().build();

            Log.e(TAG, "ADS********************_P");
        } else {

            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            Log.e(TAG, "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }

        Req_AdmobNative();
    }

    /**
     * Starts the native load; a banner load may follow from the loader's failure callback.
     */
    private void Req_AdmobNative() {
        adLoader.loadAd(adRequest);
    }
}

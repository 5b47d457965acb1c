// Stand-in for the Google Mobile Ads SDK class FullScreenContentCallback: callbacks of a shown
// full-screen ad (used by AppOpenAd), all empty.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}

// Stand-in for the Google Mobile Ads SDK class AdMobAdapter: only used as the key of network
// extras in AdRequest.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}

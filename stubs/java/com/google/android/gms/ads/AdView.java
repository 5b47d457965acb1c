// Stand-in for the Google Mobile Ads SDK class AdView: a banner view. It is a plain FrameLayout
// that draws nothing; loadAd reports success or failure per AdStandIn.isServing().
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Records the request; calls onAdLoaded or onAdFailedToLoad(3) synchronously. */
    public void loadAd(AdRequest request) {
        AdStandIn.recordRequest(request);
        if (adListener == null) {
            return;
        }
        if (AdStandIn.isServing()) {
            adListener.onAdLoaded();
        } else {
            adListener.onAdFailedToLoad(3);
        }
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}

package com.mellabex.inspirational.quotes.daily.activity;

import android.content.res.TypedArray;

import androidx.appcompat.app.AppCompatActivity;

import com.mellabex.inspirational.quotes.daily.R;
import com.mellabex.inspirational.quotes.daily.ads.Ads_BannerAndNativeBanner;
import com.mellabex.inspirational.quotes.daily.ads.Ads_Interstitial;

import java.util.ArrayList;
import java.util.Random;

/**
 * What the category quotes and the favorite quotes screens share: random backgrounds, the banner
 * slot and the interstitial shown when the user leaves the quotes.
 */
public abstract class QuotePagesActivity extends AppCompatActivity {

    private Ads_BannerAndNativeBanner bannerAds;

    /**
     * Adds one background per quote, picked at random from R.array.imgarray, to backgrounds, and
     * the picked index to randomNos.
     */
    protected void pickBackgrounds(int count, ArrayList<Integer> backgrounds, ArrayList<Integer> randomNos) {
        TypedArray imgs = getResources().obtainTypedArray(R.array.imgarray);
        Random random = new Random();
        for (int i = 0; i < count; i++) {
            int index = random.nextInt(imgs.length());
            randomNos.add(index);
            backgrounds.add(imgs.getResourceId(index, 0));
        }
        imgs.recycle();
    }

    protected void loadBannerAds() {
        bannerAds = new Ads_BannerAndNativeBanner();
        bannerAds.LoadNativeANDBannerAds(this, findViewById(R.id.banner_container),
                findViewById(R.id.native_container));
    }

    @Override
    protected void onResume() {
        super.onResume();
        bannerAds.adsOnResume();
        Ads_Interstitial.INSTANCE.adsOnResume(this);
    }

    @Override
    protected void onPause() {
        bannerAds.adsOnPause();
        Ads_Interstitial.INSTANCE.adsOnPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        bannerAds.adsOnDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Ads_Interstitial.INSTANCE.displayInterstitial(this);
        super.onBackPressed();
    }
}

package com.mellabex.inspirational.quotes.daily.activity;

import android.content.res.TypedArray;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mellabex.inspirational.quotes.daily.CommonMethods;
import com.mellabex.inspirational.quotes.daily.MyApplication;
import com.mellabex.inspirational.quotes.daily.R;
import com.mellabex.inspirational.quotes.daily.adapter.FavoriteAdapter;
import com.mellabex.inspirational.quotes.daily.ads.Ads_BannerAndNativeBanner;
import com.mellabex.inspirational.quotes.daily.ads.Ads_Interstitial;
import com.mellabex.inspirational.quotes.daily.ads.RewardLockAds;
import com.mellabex.inspirational.quotes.daily.db.DataBaseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Pages through the favorite quotes of all categories. Unfavoriting a quote removes it from the
 * lists here, through FavoriteAdapter, which also toggles the empty-state text.
 */
public class FavoriteActivity extends AppCompatActivity {

    // Same prefix as the category screen, so an unlock made in either place holds in both.
    public static String premiumKey = DisplayCategoriesActivity.premiumKey;
    public static RewardLockAds rewardedAd;
    public static DataBaseHelper dataBaseHelper;
    public static ArrayList<Integer> backgrounds;

    private static RecyclerView quotesRecycler;
    private static TextView noFavoriteText;
    private Ads_BannerAndNativeBanner bannerAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        noFavoriteText = findViewById(R.id.nofavorite_text);

        dataBaseHelper = new DataBaseHelper(this);
        try {
            dataBaseHelper.getFavDetails();
        } catch (IOException | SQLException e) {
            e.printStackTrace();
        }
        ArrayList<String> quotes = dataBaseHelper.getfavMsg();
        ArrayList<Integer> ids = dataBaseHelper.getFavId();
        ArrayList<Integer> urls = dataBaseHelper.getFavUrl_Id();
        ArrayList<Integer> favorites = new ArrayList<>();

        backgrounds = new ArrayList<>();
        ArrayList<Integer> randomNos = new ArrayList<>();
        TypedArray imgs = getResources().obtainTypedArray(R.array.imgarray);
        Random random = new Random();
        for (int i = 0; i < quotes.size(); i++) {
            favorites.add(1);
            int index = random.nextInt(imgs.length());
            randomNos.add(index);
            backgrounds.add(imgs.getResourceId(index, 0));
        }
        imgs.recycle();

        setFavTextVisibility(quotes.isEmpty() ? View.VISIBLE : View.INVISIBLE);

        rewardedAd = new RewardLockAds();
        rewardedAd.loadRewardedAd(this, MyApplication.premium_rewarded_ad_id, CommonMethods.PREFS_NAME);

        quotesRecycler = findViewById(R.id.quotes_recycler);
        quotesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(quotesRecycler);
        quotesRecycler.setAdapter(new FavoriteAdapter(this, this, ids, quotes, urls, favorites, randomNos, true, backgrounds));

        bannerAds = new Ads_BannerAndNativeBanner();
        bannerAds.LoadNativeANDBannerAds(this, (LinearLayout) findViewById(R.id.banner_container),
                (FrameLayout) findViewById(R.id.native_container));
    }

    /**
     * number is 1-based, as shown by the page counter.
     */
    public static void RecyclerJump(int number) {
        quotesRecycler.scrollToPosition(number - 1);
    }

    public static void setFavTextVisibility(int visibility) {
        noFavoriteText.setVisibility(visibility);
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

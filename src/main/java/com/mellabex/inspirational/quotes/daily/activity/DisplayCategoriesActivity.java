package com.mellabex.inspirational.quotes.daily.activity;

import android.database.SQLException;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mellabex.inspirational.quotes.daily.CommonMethods;
import com.mellabex.inspirational.quotes.daily.MyApplication;
import com.mellabex.inspirational.quotes.daily.R;
import com.mellabex.inspirational.quotes.daily.adapter.MyPageAdapter;
import com.mellabex.inspirational.quotes.daily.ads.RewardLockAds;
import com.mellabex.inspirational.quotes.daily.db.DataBaseHelper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Pages through the quotes of one category, one full-screen quote at a time. The statics are
 * read by MyPageAdapter, FavoriteAdapter and DataBaseHelper.
 */
public class DisplayCategoriesActivity extends QuotePagesActivity {

    public static String category, temp;
    public static boolean isPremium;
    public static String premiumKey = "premium_unlocked_";
    public static RewardLockAds rewardedAd;
    public static DataBaseHelper dataBaseHelper;
    public static ArrayList<Integer> backgrounds;

    private static RecyclerView quotesRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_categories);

        category = getIntent().getStringExtra("category");
        temp = category;
        isPremium = getIntent().getBooleanExtra("ispremium", false);

        dataBaseHelper = new DataBaseHelper(this);
        try {
            dataBaseHelper.getDetails();
        } catch (IOException | SQLException e) {
            e.printStackTrace();
        }
        ArrayList<String> quotes = dataBaseHelper.getMsg(category);
        ArrayList<Integer> ids = dataBaseHelper.getMainId(category);
        ArrayList<Integer> urls = dataBaseHelper.getUrl_Id(category);
        ArrayList<Integer> favorites = dataBaseHelper.getFavorite(category);

        // One random background per quote; randomNos keeps the picked index alongside it.
        backgrounds = new ArrayList<>();
        ArrayList<Integer> randomNos = new ArrayList<>();
        pickBackgrounds(quotes.size(), backgrounds, randomNos);

        rewardedAd = new RewardLockAds();
        rewardedAd.loadRewardedAd(this, MyApplication.premium_rewarded_ad_id, CommonMethods.PREFS_NAME);

        // The adapter locks every quote whose premiumKey + id is not true, so a free category
        // unlocks all of its quotes up front. Premium ones wait for the rewarded ad.
        if (!isPremium) {
            for (Integer id : ids) {
                CommonMethods.editor.putBoolean(premiumKey + id, true);
            }
            CommonMethods.editor.commit();
        }

        quotesRecycler = findViewById(R.id.quotes_recycler);
        quotesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(quotesRecycler);
        quotesRecycler.setAdapter(new MyPageAdapter(this, this, ids, quotes, urls, favorites, randomNos, false, backgrounds));

        loadBannerAds();
    }

    /**
     * number is 1-based, as shown by the page counter.
     */
    public static void RecyclerJump(int number) {
        quotesRecycler.scrollToPosition(number - 1);
    }
}

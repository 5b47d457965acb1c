/*
 * Shows every favorite quote from all categories as horizontally snapping full-width pages.
 * onCreate runs getFavDetails and then reads the index-aligned text, id and url lists, adds an
 * all-1 favorite list and one random background per quote, and shows the empty-state text when
 * there are no favorites. It also loads a rewarded ad before building FavoriteAdapter over these
 * lists. The static pager and text view let FavoriteAdapter jump pages and toggle the empty text,
 * so RecyclerJump and setFavTextVisibility work only after onCreate has run.
 */
package com.mellabex.inspirational.quotes.daily.activity;

import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mellabex.inspirational.quotes.daily.CommonMethods;
import com.mellabex.inspirational.quotes.daily.MyApplication;
import com.mellabex.inspirational.quotes.daily.R;
import com.mellabex.inspirational.quotes.daily.adapter.FavoriteAdapter;
import com.mellabex.inspirational.quotes.daily.ads.RewardLockAds;
import com.mellabex.inspirational.quotes.daily.db.DataBaseHelper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Pages through the favorite quotes of all categories. Unfavoriting a quote removes it from the
 * lists here, through FavoriteAdapter, which also toggles the empty-state text.
 */
public class FavoriteActivity extends QuotePagesActivity {

    // Same prefix as the category screen, so an unlock made in either place holds in both.
    public static String premiumKey = DisplayCategoriesActivity.premiumKey;
    /**
     * Replaced by each onCreate and reachable from the adapter through the class.
     */
    public static RewardLockAds rewardedAd;
    public static DataBaseHelper dataBaseHelper;
    public static ArrayList<Integer> backgrounds;

    /**
     * Point at the views of the latest instance created; before any onCreate they are null and the
     * static methods below throw.
     */
    private static RecyclerView quotesRecycler;
    private static TextView noFavoriteText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        noFavoriteText = findViewById(R.id.nofavorite_text);

        dataBaseHelper = new DataBaseHelper(this);
        try {
            // A failure is only printed; the getters below are still called.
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
        for (int i = 0; i < quotes.size(); i++) {
            // Every quote on this screen is a favorite, so each flag is 1, one per quote to keep
            // the lists aligned.
            favorites.add(1);
        }
        pickBackgrounds(quotes.size(), backgrounds, randomNos);

        // INVISIBLE, not GONE, so the text keeps its layout space when hidden.
        setFavTextVisibility(quotes.isEmpty() ? View.VISIBLE : View.INVISIBLE);

        rewardedAd = new RewardLockAds();
        rewardedAd.loadRewardedAd(this, MyApplication.premium_rewarded_ad_id, CommonMethods.PREFS_NAME);

        quotesRecycler = findViewById(R.id.quotes_recycler);
        quotesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The snap helper settles on exactly one page after each fling.
        new PagerSnapHelper().attachToRecyclerView(quotesRecycler);
        quotesRecycler.setAdapter(new FavoriteAdapter(this, this, ids, quotes, urls, favorites, randomNos, true, backgrounds));

        loadBannerAds();
    }

    /**
     * number is 1-based, as shown by the page counter.
     */
    public static void RecyclerJump(int number) {
        // Example: number 1 scrolls to adapter position 0.
        quotesRecycler.scrollToPosition(number - 1);
    }

    public static void setFavTextVisibility(int visibility) {
        // Takes View.VISIBLE or View.INVISIBLE, as onCreate passes.
        noFavoriteText.setVisibility(visibility);
    }
}

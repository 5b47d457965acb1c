package com.mellabex.inspirational.quotes.daily;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.analytics.EventAnalytics;
import com.mellabex.inspirational.quotes.daily.ads.AppOpenManager;
import com.mellabex.inspirational.quotes.daily.db.DataBaseHelper;
import com.mellabex.inspirational.quotes.daily.db.inspiroDbHelper;

import java.io.IOException;

/**
 * Sets up what every screen reads before the first one opens: the ad unit ids, the analytics
 * tracker, the preferences, the launch count, fresh copies of both databases and the app-open ad.
 */
public class MyApplication extends Application {

    public static EventAnalytics eventAnalytics;
    public static String AD_UNIT_ID_BANNER, AD_UNIT_ID_NATIVEBANNER, AD_UNIT_ID_INTER, AD_UNIT_ID_INTER_EXIT;
    public static String premium_rewarded_ad_id;
    public static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        AD_UNIT_ID_BANNER = getString(R.string.ad_unit_banner);
        AD_UNIT_ID_NATIVEBANNER = getString(R.string.ad_unit_nativebanner);
        AD_UNIT_ID_INTER = getString(R.string.ad_unit_inter);
        AD_UNIT_ID_INTER_EXIT = getString(R.string.ad_unit_inter_exit);
        premium_rewarded_ad_id = getString(R.string.ad_unit_rewarded);

        eventAnalytics = new EventAnalytics(this);

        CommonMethods.sharedPreferences = getSharedPreferences(CommonMethods.PREFS_NAME, MODE_PRIVATE);
        CommonMethods.editor = CommonMethods.sharedPreferences.edit();
        // Ads_Interstitial doubles its delay during the first three launches.
        CommonMethods.editor.putInt("applaunched", CommonMethods.sharedPreferences.getInt("applaunched", 0) + 1);
        CommonMethods.editor.commit();

        // Each start copies both databases fresh from the assets; the helpers keep the favorites.
        try {
            new DataBaseHelper(this).createDataBase();
            new inspiroDbHelper(this).createDataBase();
        } catch (IOException e) {
            Log.e("MyApplication", "Database copy failed: " + e);
        }

        appOpenManager = new AppOpenManager(this);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}

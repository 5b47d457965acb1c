/*
 * Builds the launcher grid from four index-aligned lists: titles, premium flags, drawable ids and
 * items. Index 0 is the Inspiro tile, the database categories follow, and more-apps rows are
 * appended later. A category sits in items as its title String, while an app row sits there as a
 * HashMap, so the two kinds can be told apart by type. When the device is online, loadMoreApps
 * fetches on a worker thread and posts the appends to the main thread before refreshing the
 * adapter. Back shows the exit interstitial when one is loaded; exitbool, set by its callbacks,
 * closes the grid either in onBackPressed or at the next onResume.
 */
package com.mellabex.inspirational.quotes.daily.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellabex.inspirational.quotes.daily.MyApplication;
import com.mellabex.inspirational.quotes.daily.R;
import com.mellabex.inspirational.quotes.daily.adapter.CategoryAdapter;
import com.mellabex.inspirational.quotes.daily.ads.Ads_BannerAndNativeBanner;
import com.mellabex.inspirational.quotes.daily.ads.Ads_Interstitial;
import com.mellabex.inspirational.quotes.daily.db.DataBaseHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The launcher: a grid of the quote categories, the Inspiro tile and the more-apps rows.
 */
public class CategoriesActivity extends AppCompatActivity {

    private static final String TAG = "CategoriesActivity";

    /**
     * Preference key prefix of the badge flags; CategoryAdapter appends the position.
     */
    public static String isFirstclick = "isFirstclick";
    /**
     * Loaded once in onCreate from CategoryAdapter.montBold_path and kept static so other code can
     * reuse the typeface.
     */
    public static Typeface montBold;
    /**
     * Read from resources in onCreate.
     */
    public static String image_url;
    /**
     * Set by the exit interstitial's callbacks; the grid closes once it is set.
     */
    public static boolean exitbool = false;

    /**
     * The four lists must stay the same length, and entry i of each describes grid cell i; every
     * add below touches all four.
     */
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<Integer> premiums = new ArrayList<>();
    private final ArrayList<Integer> images = new ArrayList<>();
    /**
     * Holds a String for a category or the Inspiro tile, and a HashMap of app fields for a
     * more-apps row.
     */
    private final List<Object> items = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private final Ads_BannerAndNativeBanner bannerAds = new Ads_BannerAndNativeBanner();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        // The flag is static and outlives the activity, so a true left over from an earlier exit
        // would close this new grid in onResume.
        exitbool = false;
        image_url = getString(R.string.image_url);
        montBold = Typeface.createFromAsset(getAssets(), CategoryAdapter.montBold_path);

        DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
        titles.add(getString(R.string.inspiroString));
        // The Inspiro tile is never premium.
        premiums.add(0);
        titles.addAll(dataBaseHelper.getCategories());
        // Relies on getCategories and getPremiums returning the same categories in the same order.
        premiums.addAll(dataBaseHelper.getPremiums());
        for (String title : titles) {
            images.add(imageFor(title));
            items.add(title);
        }
        // Titles from the new_categories resource array, handed to the adapter alongside the other
        // lists.
        ArrayList<String> newcategories = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.new_categories)));

        RecyclerView recyclerView = findViewById(R.id.category_recycler);
        // Two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        categoryAdapter = new CategoryAdapter(this, titles, premiums, newcategories, images, items);
        recyclerView.setAdapter(categoryAdapter);

        findViewById(R.id.favorite_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.eventAnalytics.trackEvent("Favorites", "open", "Favorites", false, false);
                startActivity(new Intent(CategoriesActivity.this, FavoriteActivity.class));
            }
        });

        Ads_Interstitial.INSTANCE.startRunnable(this);
        Ads_Interstitial.INSTANCE.loadInterstitial(this);
        Ads_Interstitial.INSTANCE.loadExitInterstitial(this);
        bannerAds.LoadNativeANDBannerAds(this, findViewById(R.id.banner_container), findViewById(R.id.native_container));

        // Offline starts skip the more-apps rows, and nothing here retries them later.
        if (MyApplication.isNetworkAvailable(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadMoreApps();
                }
            }).start();
        }
    }

    /**
     * The image of a category is the drawable named like the fragments name theirs: spaces as
     * underscores, lowercased, apostrophes and commas removed.
     */
    private int imageFor(String title) {
        // Example: "Don't Quit" becomes "Don't_Quit", then "don't_quit", then "dont_quit".
        String name = title.replace(" ", "_").toLowerCase().replaceAll("[',]", "");
        int id = getResources().getIdentifier(name, "drawable", getPackageName());
        // getIdentifier returns 0 when no drawable has that name, so the placeholder is used.
        return id != 0 ? id : R.drawable.placeholder;
    }

    /**
     * Runs off the main thread: fetches the more-apps list, stores each banner in the files
     * directory and appends the rows to the grid's lists on the main thread.
     */
    private void loadMoreApps() {
        // Rows are gathered locally and handed over only after every app has loaded, so one
        // failure discards the whole list.
        final List<HashMap<String, String>> rows = new ArrayList<>();
        try {
            // The whole response body is decoded as UTF-8 and must be a JSON array.
            JSONArray apps = new JSONArray(new String(download(getString(R.string.more_apps_url)), "UTF-8"));
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                HashMap<String, String> row = new HashMap<>();
                for (String key : new String[]{"AppName", "AppBigBanName", "AppLink", "AppCampName"}) {
                    // getString throws JSONException when a key is missing, which drops every row.
                    row.put(key, app.getString(key));
                }
                byte[] banner = download(getString(R.string.more_apps_banner_url) + row.get("AppBigBanName"));
                // The banner is stored in the files directory under its own AppBigBanName,
                // overwriting any earlier copy.
                try (OutputStream out = new FileOutputStream(new File(getFilesDir(), row.get("AppBigBanName")))) {
                    out.write(banner);
                }
                rows.add(row);
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "More apps not loaded: " + e);
            // Returns before posting, so the grid keeps only its category cells.
            return;
        }
        // The lists are mutated only on the main thread, the same thread the adapter reads them
        // from.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (HashMap<String, String> row : rows) {
                    titles.add(row.get("AppName"));
                    premiums.add(0);
                    // App rows have no drawable id; 0 marks them in images.
                    images.add(0);
                    items.add(row);
                }
                categoryAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reads the whole response into memory in 8 KB chunks until read signals the end, then
     * disconnects, even on failure.
     */
    private static byte[] download(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, length);
            }
            return bytes.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public void onBackPressed() {
        // The exit ad is shown only when it is loaded; otherwise back behaves normally.
        if (Ads_Interstitial.INSTANCE.getExitInterstitial() != null && Ads_Interstitial.INSTANCE.getExitInterstitial().isLoaded()) {
            Ads_Interstitial.INSTANCE.displayExitInterstitial(this);
            // Finishes here only if the flag is already set; otherwise onResume closes the grid
            // once the ad's callbacks set it.
            if (exitbool) {
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns early so the adapter and ads are not touched while finishing.
        if (exitbool) {
            finish();
            return;
        }
        // A category opened since the last bind has stored its badge flag.
        categoryAdapter.notifyDataSetChanged();
        // Ads resume after the grid refresh, and the next two calls mirror the pause steps in
        // onPause.
        Ads_Interstitial.INSTANCE.adsOnResume(this);
        bannerAds.adsOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Ads_Interstitial.INSTANCE.adsOnPause(this);
        bannerAds.adsOnPause();
    }

    @Override
    protected void onDestroy() {
        // Banner resources are released before the activity is torn down.
        bannerAds.adsOnDestroy();
        super.onDestroy();
    }
}

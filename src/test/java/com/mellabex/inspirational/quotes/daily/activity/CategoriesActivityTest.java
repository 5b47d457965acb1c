/*
 * Robolectric tests of the category grid: the five built-in category cells with their images and
 * badges, more-apps rows fetched from a local StubServer, behaviour without a network, and back
 * handling with and without the exit interstitial. Native graphics mode is on so drawable colours
 * and bitmaps can be compared pixel by pixel. The item, text, colour and idle helpers come from
 * QuotePagesTest. grid is set by startGrid. server is set only by tests that need the network, and
 * tearDown stops it when present.
 */
package com.mellabex.inspirational.quotes.daily.activity;

import static com.mellabex.inspirational.quotes.daily.activity.QuotePagesTest.colour;
import static com.mellabex.inspirational.quotes.daily.activity.QuotePagesTest.idle;
import static com.mellabex.inspirational.quotes.daily.activity.QuotePagesTest.item;
import static com.mellabex.inspirational.quotes.daily.activity.QuotePagesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.InterstitialAd;
import com.mellabex.inspirational.quotes.daily.R;
import com.mellabex.inspirational.quotes.daily.ads.Ads_Interstitial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileInputStream;

import stubserver.StubServer;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class CategoriesActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<CategoriesActivity> grid;
    private StubServer server;

    @Before
    public void setUp() {
        AdStandIn.reset();
        // Spend an exit ad an earlier test may have left loaded in the shared Ads_Interstitial.
        InterstitialAd exitAd = Ads_Interstitial.INSTANCE.getExitInterstitial();
        if (exitAd != null) {
            exitAd.show();
            // Showing the ad and then idling lets its close callbacks run before the test begins.
            idle();
        }
    }

    @After
    public void tearDown() {
        AdStandIn.reset();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    @Config(qualifiers = "h300dp")
    public void startsOnTheCategoryGridWithImagesAndBadgesUntilTheFirstTap() throws Exception {
        // All server tests use the same fixed port, so they cannot run in parallel.
        server = StubServer.start(StubServer.DEFAULT_PORT);
        startGrid();
        String[] titles = {"Inspiro", "Motivation", "Love", "Success", "Wisdom"};
        int[] images = {R.drawable.inspiro, R.drawable.motivation, R.drawable.love, R.drawable.success, R.drawable.wisdom};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(cell(i), R.id.title));
            // Compares a colour sample of the two drawables, so the check is on the same image
            // rather than the same object.
            assertEquals(colour(ContextCompat.getDrawable(app, images[i])),
                    colour(((ImageView) cell(i).findViewById(R.id.img)).getDrawable()));
        }
        // On this short screen the grid scrolls: the more-apps rows arrive, the grid is scrolled
        // to its end and rebound by onResume, so cells are recycled onto other categories.
        waitForMoreApps();
        cell(list().getAdapter().getItemCount() - 1);
        grid.pause().resume();
        idle();
        // Motivation at position 1 shows the crown, and Wisdom at position 4 shows the new badge.
        assertEquals(View.VISIBLE, cell(1).findViewById(R.id.listcrown).getVisibility());
        assertEquals(View.VISIBLE, cell(4).findViewById(R.id.listnew).getVisibility());
        // Free categories that are not new (Inspiro, Love, Success) show no badge.
        for (int i : new int[]{0, 2, 3}) {
            assertEquals(View.GONE, cell(i).findViewById(R.id.listcrown).getVisibility());
            assertEquals(View.GONE, cell(i).findViewById(R.id.listnew).getVisibility());
        }

        cell(1).performClick();
        assertEquals(DisplayCategoriesActivity.class.getName(),
                shadowOf(grid.get()).getNextStartedActivity().getComponent().getClassName());
        // After the first tap, Motivation's crown disappears while Wisdom's new badge stays.
        grid.pause().resume();
        idle();
        assertEquals(View.GONE, cell(1).findViewById(R.id.listcrown).getVisibility());
        assertEquals(View.VISIBLE, cell(4).findViewById(R.id.listnew).getVisibility());
    }

    @Test
    public void moreAppsRowShowsItsBannerAndNameAndOpensItsLink() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        startGrid();
        waitForMoreApps();
        View row = cell(5);
        assertEquals("Stand-in App 1", text(row, R.id.title));
        File banner = new File(app.getFilesDir(), "banner1.png");
        // Binding the row read the banner and closed it again.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(banner.getCanonicalFile(), fd.getCanonicalFile());
        }
        ImageView image = row.findViewById(R.id.img);
        // Decodes the banner from disk and compares it pixel by pixel with the bitmap the row
        // shows.
        assertTrue(BitmapFactory.decodeStream(new FileInputStream(banner)).sameAs(((BitmapDrawable) image.getDrawable()).getBitmap()));

        image.performClick();
        Intent view = shadowOf(grid.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The row opens its link with ACTION_VIEW, pointing at the address the server supplied.
        assertEquals(Uri.parse("https://example.org/app1"), view.getData());
    }

    @Test
    public void noMoreAppsRowsWithoutANetwork() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi network is reported, so the grid does not fetch more-apps rows.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        startGrid();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            idle();
        }
        // After about a second of idling only the five built-in categories are listed.
        assertEquals(5, list().getAdapter().getItemCount());
    }

    @Test
    public void backWithoutAnExitAdClosesTheGrid() {
        startGrid();
        grid.get().onBackPressed();
        assertTrue(grid.get().isFinishing());
        // With no exit ad loaded, back only finishes the grid and leaves exitbool false.
        assertFalse(CategoriesActivity.exitbool);
    }

    @Test
    public void backShowsTheLoadedExitInterstitialAndClosesTheGrid() {
        AdStandIn.setServing(true);
        startGrid();
        // With serving on, starting the grid loads the exit interstitial. Back then shows it, so
        // it is no longer loaded.
        assertTrue(Ads_Interstitial.INSTANCE.getExitInterstitial().isLoaded());
        grid.get().onBackPressed();
        assertFalse(Ads_Interstitial.INSTANCE.getExitInterstitial().isLoaded());
        assertTrue(CategoriesActivity.exitbool);
        assertTrue(grid.get().isFinishing());
    }

    private void startGrid() {
        grid = Robolectric.buildActivity(CategoriesActivity.class).setup();
    }

    private void waitForMoreApps() throws InterruptedException {
        // Waits up to 50 rounds of 100 ms, about five seconds, while the count stays at the five
        // built-in categories. It does not fail by itself: the asserts that follow do.
        for (int i = 0; i < 50 && list().getAdapter().getItemCount() == 5; i++) {
            Thread.sleep(100);
            idle();
        }
    }

    private RecyclerView list() {
        return grid.get().findViewById(R.id.category_recycler);
    }

    private View cell(int position) {
        return item(list(), position);
    }
}

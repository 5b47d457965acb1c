/*
 * Tests AppOpenManager against a lifecycle registry the test drives itself, so foreground events
 * come only from foreground() and not from activity starts. launch starts the grid and subscribes
 * the app's AppOpenManager to that registry. AdStandIn decides whether ad loads succeed and
 * records requests. isShowingAd reveals whether an app-open ad or another full-screen ad is on
 * screen. The flag is static, so setUp lowers it before each test.
 */
package com.mellabex.inspirational.quotes.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdStandIn;
import com.mellabex.inspirational.quotes.daily.activity.CategoriesActivity;
import com.mellabex.inspirational.quotes.daily.ads.Ads_Interstitial;
import com.mellabex.inspirational.quotes.daily.ads.AppOpenManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The process lifecycle is a registry of the test's own: ProcessLifecycleOwner is a process-wide
// singleton that keeps the observers and counters of every earlier test's application.
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    /**
     * The owner passed in only identifies the registry. Events sent through it reach only the
     * observers added in launch.
     */
    private final LifecycleRegistry process = new LifecycleRegistry(ProcessLifecycleOwner.get());

    @Before
    public void setUp() {
        AdStandIn.reset();
        AppOpenManager.isShowingAd = false;
    }

    @After
    public void tearDown() {
        AdStandIn.reset();
    }

    private CategoriesActivity launch() {
        CategoriesActivity grid = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        // A registry still in its initial state dispatches nothing on subscription, so no event
        // reaches the manager until foreground is called.
        process.addObserver(MyApplication.appOpenManager);
        return grid;
    }

    private void foreground() {
        // Stopping first makes each call a real ON_START. A registry already STARTED would not
        // dispatch ON_START again.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Test
    public void appOpenAdShowsOnceWhenTheAppReturns() {
        AdStandIn.setServing(true);
        launch();
        foreground(); // the first start only requests the ad
        // Serving is turned off after the first load. The ad shown next is therefore the held one,
        // and no replacement loads after dismissal, which is why the third foreground shows
        // nothing.
        AdStandIn.setServing(false);
        assertFalse(AppOpenManager.isShowingAd);
        foreground();
        assertTrue(AppOpenManager.isShowingAd);
        // Draining the looper dismisses the ad: the flag is lowered, and the fetchAd that follows
        // fails to load.
        ShadowLooper.idleMainLooper(); // dismissed
        assertFalse(AppOpenManager.isShowingAd);
        foreground();
        assertFalse(AppOpenManager.isShowingAd);
    }

    @Test
    public void appOpenAdWaitsUntilOtherAdsClose() {
        AdStandIn.setServing(true);
        CategoriesActivity grid = launch();
        foreground();
        AdStandIn.setServing(false);
        Ads_Interstitial.INSTANCE.setShowAdsBool(true); // as the timer does
        Ads_Interstitial.INSTANCE.displayInterstitial(grid);
        // The interstitial raises the shared flag, so the foreground that follows only calls
        // fetchAd, which keeps the held app-open ad.
        assertTrue(AppOpenManager.isShowingAd);
        foreground();
        ShadowLooper.idleMainLooper(); // the interstitial is closed
        assertFalse(AppOpenManager.isShowingAd);
        foreground(); // the app-open ad was kept, as no new one could load
        assertTrue(AppOpenManager.isShowingAd);
        ShadowLooper.idleMainLooper();
        grid.onBackPressed(); // the exit interstitial
        // The exit interstitial raises the same flag, and draining the looper closes it.
        assertTrue(AppOpenManager.isShowingAd);
        ShadowLooper.idleMainLooper();
        assertFalse(AppOpenManager.isShowingAd);
    }

    @Test
    public void appOpenRequestFollowsStoredConsent() {
        CommonMethods.editor.putBoolean("googleads_consent_np", true).commit();
        launch();
        // The grid's own request is captured so that the next assert proves foreground sent a new
        // one, the app-open request.
        AdRequest gridRequest = AdStandIn.lastRequest();
        foreground();
        assertNotSame(gridRequest, AdStandIn.lastRequest());
        Bundle extras = AdStandIn.lastRequest().getNetworkExtrasBundle(AdMobAdapter.class);
        assertEquals("1", extras == null ? null : extras.getString("npa"));
    }
}

/*
 * Robolectric tests for the category grid's ads. They cover which of the native and banner slots
 * is shown, when the interstitial on back from a category may appear, whether process-wide ads
 * keep a destroyed grid alive, how stored consent shapes ad requests, and whether grid taps are
 * logged. AdStandIn decides whether ads are served and what consent answer is given, and records
 * the last request. It is reset around every test together with the static isShowingAd flag,
 * because both outlive a single test. isShowingAd also serves as the probe for whether an
 * interstitial is on screen.
 */
package com.mellabex.inspirational.quotes.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mellabex.inspirational.quotes.daily.activity.CategoriesActivity;
import com.mellabex.inspirational.quotes.daily.activity.DisplayCategoriesActivity;
import com.mellabex.inspirational.quotes.daily.ads.Ads_Interstitial;
import com.mellabex.inspirational.quotes.daily.ads.AppOpenManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() {
        AdStandIn.reset();
        AppOpenManager.isShowingAd = false;
    }

    @After
    public void tearDown() {
        AdStandIn.reset();
    }

    private static CategoriesActivity launch() {
        // Builds and fully starts the grid. Draining the main looper then runs the posted ad loads
        // and callbacks before any assertion.
        CategoriesActivity grid = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return grid;
    }

    // An interstitial shown and closed restarts the timer; this also clears a timer an earlier
    // test left running, whose delayed run was dropped with that test's looper.
    private static CategoriesActivity launchWithFreshTimer() {
        // Serving must be on so the interstitial loads and can be shown and closed.
        AdStandIn.setServing(true);
        CategoriesActivity grid = launch();
        // Sets the flag the timer normally sets, so displayInterstitial shows the ad at once.
        Ads_Interstitial.INSTANCE.setShowAdsBool(true);
        Ads_Interstitial.INSTANCE.displayInterstitial(grid);
        ShadowLooper.idleMainLooper();
        return grid;
    }

    private static DisplayCategoriesActivity openCategory(CategoriesActivity grid, int position) {
        RecyclerView recycler = grid.findViewById(R.id.category_recycler);
        // Clicks the row's item view. The activity the click asked for is then built from the
        // intent the shadow recorded, since Robolectric does not start it by itself.
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        return Robolectric.buildActivity(DisplayCategoriesActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup().get();
    }

    private static boolean interstitialShownOnBack(CategoriesActivity grid) {
        // Back from the category is where the interstitial may be shown. isShowingAd reports
        // whether it was.
        openCategory(grid, 1).onBackPressed();
        return AppOpenManager.isShowingAd;
    }

    private static String npa() {
        Bundle extras = AdStandIn.lastRequest().getNetworkExtrasBundle(AdMobAdapter.class);
        // A request without AdMob extras gives null, which is how a personalised request shows
        // here.
        return extras == null ? null : extras.getString("npa");
    }

    @Test
    public void nativeAdTakesTheBannerSlot() {
        AdStandIn.setServing(true);
        CategoriesActivity grid = launch();
        FrameLayout nativeSlot = grid.findViewById(R.id.native_container);
        assertEquals(View.VISIBLE, nativeSlot.getVisibility());
        TextView headline = ((UnifiedNativeAdView) nativeSlot.getChildAt(0)).findViewById(R.id.appinstall_headline);
        assertEquals("Stand-in ad", headline.getText().toString());
        // A loaded native ad hides the banner container.
        assertEquals(View.GONE, grid.findViewById(R.id.banner_container).getVisibility());
    }

    @Test
    public void slotHiddenWhenNativeAndBannerFail() {
        CategoriesActivity grid = launch();
        assertEquals(View.GONE, grid.findViewById(R.id.native_container).getVisibility());
        // only the banner's own failure hides it; the native failure shows it
        assertEquals(View.GONE, grid.findViewById(R.id.banner_container).getVisibility());
    }

    @Test
    public void interstitialShowsOnBackOnlyAfterDoubledDelay() {
        CategoriesActivity grid = launchWithFreshTimer();
        // With a fresh timer, 30 seconds is not enough. After another 30 seconds, 60 in total, the
        // back press shows the ad. This is the doubled delay.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertFalse(interstitialShownOnBack(grid));
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(interstitialShownOnBack(grid));
        ShadowLooper.idleMainLooper(); // closed: the next one waits a whole delay again
        assertFalse(interstitialShownOnBack(grid));
    }

    @Test
    public void interstitialDelayIsThirtySecondsAfterThreeLaunches() {
        // A stored launch count of 4 is past the three-launch threshold, so a single 30-second
        // wait is enough.
        CommonMethods.editor.putInt("applaunched", 4).commit();
        CategoriesActivity grid = launchWithFreshTimer();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(interstitialShownOnBack(grid));
    }

    @Test
    public void destroyedGridIsNotHeldByTheAppWideInterstitials() throws Exception {
        // Ads_Interstitial keeps its ads for the whole process; drop them so this grid loads both.
        for (String field : new String[]{"interstitial", "exitInterstitialAd"}) {
            // Reflection clears the static ad fields. A renamed field would make getDeclaredField
            // throw NoSuchFieldException.
            Field ad = Ads_Interstitial.class.getDeclaredField(field);
            ad.setAccessible(true);
            ad.set(null, null);
        }
        ActivityController<CategoriesActivity> controller = Robolectric.buildActivity(CategoriesActivity.class).setup();
        ShadowLooper.idleMainLooper();
        WeakReference<CategoriesActivity> grid = new WeakReference<>(controller.get());
        controller.pause().stop().destroy();
        controller = null;
        // System.gc is only a request, so it is retried up to 20 times, 50 ms apart, which is
        // about one second. The loop stops early once the reference clears. The assert fails if
        // anything still reaches the grid.
        for (int i = 0; i < 20 && grid.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(grid.get());
    }

    @Test
    public void storedChoiceMakesRequestsNonPersonalised() {
        // commit writes synchronously, so the launch that follows reads true.
        CommonMethods.editor.putBoolean("googleads_consent_np", true).commit();
        launch();
        assertEquals("1", npa());
        launchWithFreshTimer(); // the closed interstitial requests the next one
        assertEquals("1", npa());
    }

    @Test
    public void unknownAnswerInEeaIsStoredAsNonPersonalised() {
        // An UNKNOWN answer, with the EEA setting left as reset, makes the app store true for the
        // consent preference and send non-personalised requests.
        AdStandIn.setConsentAnswer(ConsentStatus.UNKNOWN);
        launch();
        assertTrue(CommonMethods.sharedPreferences.getBoolean("googleads_consent_np", false));
        assertEquals("1", npa());
    }

    @Test
    public void personalisedWhenUpdateFailsOrAnswerIsGivenOrOutsideEea() {
        AdStandIn.setServing(true);
        FrameLayout nativeSlot = launch().findViewById(R.id.native_container);
        // One child in the native slot shows the native ad loaded under the reset consent
        // behaviour. That request carried no extras.
        assertEquals(1, nativeSlot.getChildCount());
        assertNull(npa());
        AdStandIn.setConsentAnswer(ConsentStatus.PERSONALIZED);
        launch();
        assertNull(npa());
        // Outside the EEA an UNKNOWN answer stays personalised, and nothing is stored in the
        // preference.
        AdStandIn.setInEeaOrUnknown(false);
        AdStandIn.setConsentAnswer(ConsentStatus.UNKNOWN);
        launch();
        assertNull(npa());
        assertFalse(CommonMethods.sharedPreferences.getBoolean("googleads_consent_np", false));
    }

    @Test
    public void gridTapsAreTracked() {
        CategoriesActivity grid = launch();
        openCategory(grid, 1);
        grid.findViewById(R.id.favorite_button).performClick();
        List<String> logged = new ArrayList<>();
        // Collects the messages logged under the EventAnalytics tag. containsAll ignores order and
        // any other entries.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventAnalytics")) {
            logged.add(item.msg);
        }
        assertTrue(logged.containsAll(Arrays.asList("Category/category/Motivation", "Favorites/open/Favorites")));
    }
}

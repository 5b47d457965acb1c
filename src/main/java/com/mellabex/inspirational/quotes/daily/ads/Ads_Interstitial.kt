/*
 * Manages two AdMob interstitial ads, a regular one limited by a timer and an exit one, and sends
 * every first load or reload through a consent check. Each loader creates its ad and calls
 * euConsent. euConsent chooses personalized or non-personalized requests, and reqAdmob builds the
 * shared adRequest and calls loadInterstitial or loadExitInterstitial to fetch the ad. The regular
 * ad shows only when showbool is true, which a Handler-driven runnable sets after a delay. Closing
 * that ad reloads it and restarts the timer, while AppOpenManager.isShowingAd tracks whether
 * either ad is on screen.
 */
package com.mellabex.inspirational.quotes.daily.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.ironsource.mediationsdk.IronSource
import com.mellabex.inspirational.quotes.daily.CommonMethods
import com.mellabex.inspirational.quotes.daily.MyApplication
import com.mellabex.inspirational.quotes.daily.activity.CategoriesActivity

/**
 * A single instance for the process, so all state below is shared by every caller.
 */
object Ads_Interstitial {

    private var interstitial: InterstitialAd? = null

    private var exitInterstitialAd: InterstitialAd? = null

    /**
     * Built only in reqAdmob and used by both ads, so loadInterstitial and loadExitInterstitial
     * read it whenever their ad object already exists.
     */
    private lateinit var adRequest: AdRequest

    private lateinit var consentInformation: ConsentInformation

    /**
     * Gate for the regular ad: cleared when the countdown starts or the ad is shown, and set when
     * the timer's second run fires.
     */
    private var showbool = false

    val exitInterstitial: InterstitialAd?
        get() = exitInterstitialAd

    /**
     * 0 before the timer's first run, and 1 while its delayed second run is pending.
     */
    private var counter = 0

    /**
     * True while a countdown is pending, so startRunnable will not begin a second one.
     */
    private var startbool = false

    private var stopbool = false

    /**
     * In milliseconds, the unit postDelayed expects.
     */
    private var interstitialTimer = 30000

    // Handler object
    private val handler = Handler()

    /**
     * Lets callers open or close the gate directly, without waiting for the timer.
     */
    var showAdsBool: Boolean
        get() = showbool
        set(adsB) {
            showbool = adsB
        }

    fun adsOnResume(a: Activity){
        IronSource.onResume(a);
    }
    fun adsOnPause(a: Activity){
        IronSource.onPause(a);
    }

    // First run schedules a second one after the timer; the second run allows the next ad to show
    private val changeAdBool: Runnable = object : Runnable {

        override fun run() {
            if (counter == 0) {
                counter++

                startbool = true

                // The delay is doubled during the first three app launches
                val delay = if (CommonMethods.sharedPreferences.getInt("applaunched", 0) <= 3)
                    interstitialTimer * 2
                else
                    interstitialTimer

                // For example, applaunched = 2 gives a 60000 ms delay and applaunched = 5 gives
                // 30000 ms.
                handler.postDelayed(this, delay.toLong())
            } else {

                // Second run: open the gate and reset the phase so the next startRunnable begins a
                // fresh countdown.
                showbool = true
                counter = 0
                stopbool = true
                startbool = false

                // stopbool was just set, so this removes any copy of this runnable still queued.
                stopRunnable()
            }
        }
    }

    // The ad and its listener live as long as the app, so they hold the application context and
    // never the activity that asked for them.
    private fun loadInterstitialAds(a: Context) {

        val app = a.applicationContext
        interstitial = InterstitialAd(app)
        interstitial!!.adUnitId = MyApplication.AD_UNIT_ID_INTER
        interstitial!!.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                AppOpenManager.isShowingAd = false
                // Fetch the next ad as soon as this one closes.
                euConsent(2, app)
                // counter and startbool are reset before startRunnable, because it does nothing
                // while startbool is true, so the new ad waits a full delay before it may show.
                counter = 0
                startbool = false
                startRunnable(app)
            }
        }
        // Goes through the consent check, which builds adRequest and calls loadInterstitial again,
        // this time with the ad object present.
        euConsent(2,a)
    }

    fun loadInterstitial(a: Context) {
        if (interstitial == null) {
            loadInterstitialAds(a)
        } else {
            // check if interstitial ad has already loaded or not
            if (!interstitial!!.isLoaded) {
                // check if ad is currently loading or not
                if (!interstitial!!.isLoading) {
                    interstitial!!.loadAd(adRequest)
                }
            }
        }
    }

    fun displayInterstitial(a: Activity) {

        if (interstitial == null) {

            loadInterstitialAds(a)

        } else {

            // Needs both a loaded ad and an open gate, and showing the ad closes the gate until
            // the timer reopens it.
            if (interstitial!!.isLoaded && showbool) {
                AppOpenManager.isShowingAd = true
                interstitial!!.show()
                showbool = false
            }else{
                // When the ad is not loaded or the gate is closed, the request is rebuilt, and
                // loadInterstitial leaves an already loaded ad untouched.
                euConsent(2, a)
            }
        }
    }

    /*========================  Exit Intersitial ================================*/

    private fun loadExitInterstitialAds(a: Context) {

        exitInterstitialAd = InterstitialAd(a.applicationContext)
        exitInterstitialAd!!.adUnitId = MyApplication.AD_UNIT_ID_INTER_EXIT
        exitInterstitialAd!!.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                AppOpenManager.isShowingAd = false
                // exitbool is set on open and on close, so it is true once the exit ad has been
                // shown.
                CategoriesActivity.exitbool = true
            }

            override fun onAdOpened() {
                super.onAdOpened()
                CategoriesActivity.exitbool = true
            }
        }

        euConsent(3,a)
    }

    fun loadExitInterstitial(a: Context) {
        if (exitInterstitialAd == null) {
            loadExitInterstitialAds(a)
        } else {
            // check if interstitial ad has already loaded or not
            if (!exitInterstitialAd!!.isLoaded) {
                // check if ad is currently loading or not
                if (!exitInterstitialAd!!.isLoading) {
                    exitInterstitialAd!!.loadAd(adRequest)
                }
            }
        }
    }

    fun displayExitInterstitial(a: Activity) {

        if (exitInterstitialAd == null) {

            loadExitInterstitialAds(a)

        } else {

            // Unlike the regular ad, no timer gate applies here.
            if (exitInterstitialAd!!.isLoaded) {
                AppOpenManager.isShowingAd = true
                exitInterstitialAd!!.show()
            }else{
                euConsent(3, a)
            }
        }
    }



    /*===========================   Timer   ===================================*/

    private fun stopRunnable() {
        if (stopbool)
            handler.removeCallbacks(changeAdBool)
    }

    fun startRunnable(c: Context) {
        if (!startbool) {
            // The first phase runs at once on the caller's thread and schedules the second. The
            // flags are reset afterwards, so the gate stays closed during the countdown.
            changeAdBool.run()
            showbool = false
            stopbool = false
        }
    }





    // type 2 loads the regular interstitial, type 3 the exit interstitial
    internal fun euConsent(type: Int, context: Context) {
        // Fetched again on every call, and the listener below reads this instance.
        consentInformation = ConsentInformation.getInstance(context)

        val publisherIds = arrayOf("pub-0000000000000000")


        // Either stored flag means consent is already settled, so the network query is skipped.
        if (CommonMethods.sharedPreferences.getBoolean("googleads_consent_np", false) || CommonMethods.sharedPreferences.getBoolean("googleads_consent", false)) {
            reqAdmob(type, context)
        } else {
            if (consentInformation.isRequestLocationInEeaOrUnknown) {
                consentInformation.requestConsentInfoUpdate(publisherIds, object : ConsentInfoUpdateListener {
                    override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                        // Only an unknown status while the location is in the EEA or unknown
                        // switches to non-personalized ads and stores that choice. Every other
                        // outcome, including a failed query, still loads using whatever flag is
                        // stored.
                        if (consentStatus == ConsentStatus.UNKNOWN)
                            if (consentInformation.isRequestLocationInEeaOrUnknown) {
                                CommonMethods.editor.putBoolean("googleads_consent_np", true)
                                CommonMethods.editor.apply()
                                consentInformation.consentStatus = ConsentStatus.NON_PERSONALIZED
                                reqAdmob(type, context)
                            } else {
                                reqAdmob(type, context)
                            }
                        else
                            reqAdmob(type, context)
                    }

                    override fun onFailedToUpdateConsentInfo(errorDescription: String) {
                        reqAdmob(type, context)
                    }
                })
            } else {
                reqAdmob(type, context)
            }
        }
    }

    internal fun reqAdmob(type: Int, a: Context) {
        if (!CommonMethods.sharedPreferences.getBoolean("googleads_consent_np", false))
            adRequest = AdRequest.Builder().build()
        else {
            val extras = Bundle()
            // npa set to 1 in the AdMob adapter extras requests non-personalized ads.
            extras.putString("npa", "1")

            adRequest = AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    .build()
        }
        // Any other type only rebuilds adRequest and loads nothing.
        if (type == 2)
            loadInterstitial(a)
        else if (type == 3)
            loadExitInterstitial(a)
    }


}

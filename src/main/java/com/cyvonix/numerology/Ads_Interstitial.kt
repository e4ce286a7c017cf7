/*
 * Keeps two AdMob interstitials in one shared singleton: a regular one whose showing is paced by a
 * timer, and an exit one whose opening or closing sets BirthDate.exitbool. Every load passes
 * through euConsent, which settles consent using flags in the "MYPREFERENCE" preferences. reqAdmob
 * then builds adRequest, non-personalized when the stored flag is set, and calls the matching load
 * function. displayInterstitial shows an ad only after the changeAdBool runnable has set showbool.
 * sharedPreferences must be assigned by startRunnable or euConsent before that runnable reads it.
 */
package com.cyvonix.numerology

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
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

object Ads_Interstitial {

    /**
     * Set true only when a timer cycle completes, and stopRunnable removes pending callbacks only
     * while it is true.
     */
    private var stopbool: Boolean = false
    /**
     * Rebuilt on every reqAdmob call and reused by the reload branches of both load functions.
     */
    private lateinit var adRequest: AdRequest
    /**
     * True while a timer cycle is pending, so startRunnable does not start a second cycle on top
     * of it.
     */
    var startbool: Boolean = false
    /**
     * 0 means the next run starts the wait, and 1 means the wait has elapsed.
     */
    var adCycle = 0
    /**
     * Opened by the timer once the delay passes, and closed again after a show or when a new cycle
     * starts.
     */
    private var showbool: Boolean = false
    /**
     * Milliseconds: 30000 is 30 seconds, or 60000 during early launches.
     */
    private var interstitialTimer: Int = 30000
    private var exitInterstitial: InterstitialAd? = null
    private lateinit var sharedPreferences: SharedPreferences
    lateinit var editor: SharedPreferences.Editor
    /**
     * The no-argument Handler binds to the looper of the thread that first touches this object.
     */
    private val handler = Handler()
    private var interstitial: InterstitialAd? = null
    lateinit var consentInformation: ConsentInformation

    fun getExitInterstitial(): InterstitialAd? {
        return exitInterstitial
    }

    fun adsOnResume(a: Activity) {
        IronSource.onResume(a)
    }

    fun adsOnPause(a: Activity) {
        IronSource.onPause(a)
    }

    /**
     * Creates the instance before euConsent, so the later loadInterstitial call finds it non-null
     * and takes the loadAd branch.
     */
    private fun loadInterstitialAds(a: Activity) {
        interstitial = InterstitialAd(a)
        interstitial?.adUnitId = MyApplication.AD_UNIT_ID_INTER
        interstitial?.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                // After closing, a new ad starts loading and the gap timer restarts from
                // adCycle = 0, so the next show waits a full delay.
                euConsent(2, a)
                adCycle = 0
                startbool = false
                startRunnable(a)
            }
        }
        euConsent(2, a)
    }

    /**
     * Skips loadAd while an ad is already loaded or loading, so at most one request is in flight
     * per instance.
     */
    fun loadInterstitial(a: Activity) {
        if (interstitial == null) {
            loadInterstitialAds(a)
        } else {
            if (!interstitial!!.isLoaded) {
                if (!interstitial!!.isLoading) {
                    interstitial?.loadAd(adRequest)
                }
            }
        }
    }

    /**
     * If the ad is not loaded or the gap has not elapsed, this starts loading instead of showing.
     */
    fun displayInterstitial(a: Activity) {
        if (interstitial == null) {
            loadInterstitialAds(a)
        } else {
            if (interstitial?.isLoaded!! && showbool) {
                interstitial?.show()
                showbool = false
            } else {
                euConsent(2, a)
            }
        }
    }

    /**
     * Unlike the regular ad, the exit ad has no timer gate and shows whenever it is loaded.
     */
    private fun loadExitInterstitialAds(a: Activity) {
        exitInterstitial = InterstitialAd(a)
        exitInterstitial?.adUnitId = MyApplication.AD_UNIT_ID_INTER_EXIT
        exitInterstitial?.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                BirthDate.exitbool = true
            }

            override fun onAdOpened() {
                super.onAdOpened()
                BirthDate.exitbool = true
            }
        }
        euConsent(3, a)
    }

    fun loadExitInterstitial(a: Activity) {
        if (exitInterstitial == null) {
            loadExitInterstitialAds(a)
        } else {
            if (!exitInterstitial!!.isLoaded) {
                if (!exitInterstitial!!.isLoading) {
                    exitInterstitial?.loadAd(adRequest)
                }
            }
        }
    }

    fun displayExitInterstitial(a: Activity) {
        if (exitInterstitial == null) {
            loadExitInterstitialAds(a)
        } else {
            if (exitInterstitial?.isLoaded!!) {
                exitInterstitial?.show()
            } else {
                euConsent(3, a)
            }
        }
    }

    // Allows the next interstitial after a delay; the delay is doubled during the first few launches
    private val changeAdBool = object : Runnable {
        override fun run() {
            // Example with applaunched 2: the first run sets adCycle to 1 and reposts itself after
            // 60000 ms, and the second run opens showbool and resets the cycle.
            if (adCycle == 0) {
                adCycle++
                startbool = true
                // A missing key reads as 0, so a fresh install counts as an early launch and gets
                // the doubled delay.
                val delay = if (sharedPreferences.getInt("applaunched", 0) <= 3) {
                    interstitialTimer * 2
                } else {
                    interstitialTimer
                }
                handler.postDelayed(this, delay.toLong())
            } else {
                showbool = true
                adCycle = 0
                stopbool = true
                startbool = false
                // Removes any copy of this runnable still queued on the handler.
                stopRunnable()
            }
        }
    }

    private fun stopRunnable() {
        if (stopbool) {
            handler.removeCallbacks(changeAdBool)
        }
    }

    /**
     * Runs the first step synchronously, which posts the delayed second step.
     */
    fun startRunnable(c: Context) {
        if (!startbool) {
            sharedPreferences = c.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE)
            changeAdBool.run()
            // Cleared after run() so the show window stays shut until the delayed step reopens it.
            showbool = false
            stopbool = false
        }
    }

    /**
     * adType selects what happens once consent is settled: 2 loads the regular interstitial, 3 the
     * exit one, and any other value only rebuilds adRequest. Every path ends in reqAdmob, including
     * a failed consent lookup, so an ad load is always attempted.
     */
    fun euConsent(adType: Int, c: Context) {
        sharedPreferences = c.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()
        consentInformation = ConsentInformation.getInstance(c)
        val publisherIds = arrayOf("pub-0000000000000000")
        // Once non-personalized consent is stored, the consent lookup is skipped on every later
        // call.
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            if (!sharedPreferences.getBoolean("googleads_consent", false)) {
                // Requests outside the EEA load at once without a consent lookup. Here and below,
                // c must be an Activity or the cast throws.
                if (!consentInformation.isRequestLocationInEeaOrUnknown()) {
                    reqAdmob(adType, c as Activity)
                } else {
                    // The lookup is asynchronous, so the ad load happens later inside the
                    // callback.
                    consentInformation.requestConsentInfoUpdate(
                        publisherIds,
                        object : ConsentInfoUpdateListener {
                            override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                                if (consentStatus == ConsentStatus.UNKNOWN) {
                                    if (consentInformation.isRequestLocationInEeaOrUnknown) {
                                        // Persisting this flag makes reqAdmob add the
                                        // non-personalized extra and makes later calls skip the
                                        // lookup.
                                        editor.putBoolean("googleads_consent_np", true)
                                        editor.apply()
                                        consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED)
                                        reqAdmob(adType, c as Activity)
                                    } else {
                                        reqAdmob(adType, c as Activity)
                                    }
                                } else {
                                    reqAdmob(adType, c as Activity)
                                }
                            }

                            override fun onFailedToUpdateConsentInfo(errorDescription: String) {
                                reqAdmob(adType, c as Activity)
                            }
                        })
                }
            } else {
                reqAdmob(adType, c as Activity)
            }
        } else {
            reqAdmob(adType, c as Activity)
        }
    }

    fun reqAdmob(adType: Int, a: Activity) {
        // Reads the flag that euConsent may have just written, using the preferences euConsent
        // assigned.
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = AdRequest.Builder().build()
        } else {
            val extras = Bundle()
            // The "npa" extra set to "1" asks AdMob to serve non-personalized ads.
            extras.putString("npa", "1")
            adRequest = AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
        }
        when (adType) {
            2 -> loadInterstitial(a)
            3 -> loadExitInterstitial(a)
        }
    }
}

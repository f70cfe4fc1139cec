package com.norrilor.wallpaper.girls.cute.backgrounds.admob

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Loads an app-open ad on the first call, and shows it on a later call once it has loaded.
 */
class AppOpenAdManager {
    private var appOpenAd: AppOpenAd? = null
    private var isLoadingAd = false
    private var isShowingAd = false

    private fun loadAd(context: Context, adId: String) {
        if (isLoadingAd) return
        isLoadingAd = true
        AppOpenAd.load(context, adId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                isLoadingAd = false
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                isLoadingAd = false
            }
        })
    }

    /**
     * [onComplete] runs when the shown ad is dismissed or fails to show; while no ad has loaded,
     * this only asks for one.
     */
    fun showAdIfAvailable(activity: Activity, adId: String, onComplete: () -> Unit) {
        if (isShowingAd) return
        val ad = appOpenAd
        if (ad == null) {
            loadAd(activity, adId)
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                appOpenAd = null
                isShowingAd = false
                onComplete()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                appOpenAd = null
                isShowingAd = false
                onComplete()
            }
        }
        isShowingAd = true
        ad.show(activity)
    }
}

/*
 * Shows an interstitial on demand. Each call starts a fresh load whose callback shows the ad the
 * moment it arrives, so nothing is kept between calls. A failed load shows nothing and tells the
 * caller nothing.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.admob

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

object AdmobHelper {
    /**
     * Loads an interstitial and shows it as soon as it has loaded; [context] is the activity.
     */
    fun showInterstitial(context: Context, adUnitId: String) {
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                interstitialAd.show(context as Activity)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {}
        })
    }
}

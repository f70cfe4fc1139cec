// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here; see README): only the
// members that the app calls. No ad ever loads: every load reports a failure.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

abstract class InterstitialAd {
    abstract fun show(activity: Activity)

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            loadCallback.onAdFailedToLoad(LoadAdError.noFill())
        }
    }
}

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()

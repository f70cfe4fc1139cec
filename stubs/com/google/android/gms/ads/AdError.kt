// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here; see README): only the
// members that the app calls. No ad ever loads: every load reports a failure.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain) {
    companion object {
        /** What every load of this stand-in reports. */
        internal fun noFill() = LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad to show.", "stand-in")
    }
}

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

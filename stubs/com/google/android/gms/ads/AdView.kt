// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here; see README): only the
// members that the app calls. No ad ever loads: every load reports a failure.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdSize private constructor() {
    companion object {
        @JvmField
        val BANNER = AdSize()
    }
}

/**
 * The banner's view. No ad loads into it, so it keeps neither the size nor the request.
 */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""

    fun setAdSize(size: AdSize) {}

    fun loadAd(request: AdRequest) {}
}

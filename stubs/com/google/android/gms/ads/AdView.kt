// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here; see README): only the
// members that the app calls. No ad ever loads: every load reports a failure.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdSize private constructor(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}

/**
 * The banner's view; it stays empty.
 */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    private var size: AdSize? = null

    fun setAdSize(size: AdSize) {
        this.size = size
    }

    fun loadAd(request: AdRequest) {}
}

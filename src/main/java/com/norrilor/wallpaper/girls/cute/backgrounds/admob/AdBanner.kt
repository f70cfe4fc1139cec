/*
 * Hosts a banner ad in Compose. The factory builds the ad view once, sizes it as a standard
 * banner, sets the ad unit and starts one load, so recomposition does not request new ads.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.admob

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * A banner ad in the view that the ad SDK draws it into.
 */
@Composable
fun AdBanner(modifier: Modifier = Modifier) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            AdView(context).apply {
                setAdSize(AdSize.BANNER)
                adUnitId = "ca-app-pub-0000000000000000/0000000000"
                loadAd(AdRequest.Builder().build())
            }
        }
    )
}

/*
 * Shows a splash screen with a centered icon and an indeterminate progress bar while a keyed
 * effect tries to show an app-open ad, then signals the caller through onLoadFinished. The effect
 * checks connectivity first. With a connection and consent not required, it polls the ad manager
 * on a fixed schedule and gives it a callback that also finishes loading.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.ui.pages

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.norrilor.wallpaper.girls.cute.backgrounds.R
import com.norrilor.wallpaper.girls.cute.backgrounds.admob.AppOpenAdManager
import com.norrilor.wallpaper.girls.cute.backgrounds.ext.isConnectionFound
import com.norrilor.wallpaper.girls.cute.backgrounds.util.Preferences
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun SplashScreen(
    context: Context, 
    consentStatus: Int,
    onLoadFinished: () -> Unit
) {
    val appOpenAdManager = AppOpenAdManager()
    // Coroutines launched in this scope are tied to SplashScreen's place in the composition and
    // are cancelled when it leaves.
    val coroutineScope = rememberCoroutineScope()
    val adId = "ca-app-pub-0000000000000000/0000000000"

    LaunchedEffect(key1 = consentStatus) {
        if (isConnectionFound()) {
            // The effect restarts whenever consentStatus changes, which cancels any loop still
            // running. While consent is required nothing here calls onLoadFinished.
            if (consentStatus != Preferences.CONSENT_REQUIRED) {
                // Try to show the ad every 500 ms, seven times, then continue
                var remaining = 6L
                // remaining runs 6, 5, …, 0, so the loop waits at least 7 × 500 = 3500 ms before
                // reaching onLoadFinished below.
                while (remaining > -1L) {
                    delay(500)
                    // The cast requires the caller to pass an Activity as context; any other
                    // Context throws ClassCastException here.
                    appOpenAdManager.showAdIfAvailable(
                        context as Activity,
                        adId,
                    ) {
                        // The ad callback runs onLoadFinished in a coroutine of the composition
                        // scope, so it does not start if the splash has already left the
                        // composition.
                        coroutineScope.launch {
                            onLoadFinished()
                        }
                    }
                    remaining--
                }
                // Reached after the loop whether or not the ad callback ran.
                onLoadFinished()
            }
        } else if (consentStatus != Preferences.CONSENT_REQUIRED) {
            // Without a connection no ad can show: the splash ends at once.
            onLoadFinished()
        }
    }

    Box(modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colorScheme.surface),
        contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(id = R.drawable.splash_icon),
            contentDescription = null,
            modifier = Modifier
                .size(200.dp)
        )
        // With no progress value the bar is indeterminate. It is 100 dp wide and sits 200 dp above
        // the bottom edge.
        LinearProgressIndicator(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 200.dp)
                .width(100.dp)
        )
    }
}

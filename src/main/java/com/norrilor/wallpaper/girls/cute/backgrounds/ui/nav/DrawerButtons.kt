/*
 * Defines the drawer entries that run an action instead of opening a screen. Each object passes
 * its title, icon and divider flag up to DrawerItems and holds a callback that takes a Context to
 * share, rate or open the privacy policy.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.ui.nav

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PrivacyTip
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.ui.graphics.vector.ImageVector
import com.norrilor.wallpaper.girls.cute.backgrounds.R
import com.norrilor.wallpaper.girls.cute.backgrounds.ext.getWallpaperId
import com.norrilor.wallpaper.girls.cute.backgrounds.ext.openPrivacyPolicy
import com.norrilor.wallpaper.girls.cute.backgrounds.ext.rateApp
import com.norrilor.wallpaper.girls.cute.backgrounds.ext.shareWallpaper

sealed class DrawerButtons(
    @StringRes titleResource: Int,
    val onClick: (Context) -> Unit,
    icon: ImageVector,
    divideBefore: Boolean = false
) :
    DrawerItems(titleResource, icon, divideBefore) {

    /**
     * Picks a wallpaper at random: (1..714).random() yields a number from 1 to 714 inclusive,
     * which is passed with the context to getWallpaperId. This is the only entry here that sets
     * divideBefore to true.
     */
    object Share : DrawerButtons(
        R.string.share,
        onClick = { context: Context ->
            shareWallpaper(context, getWallpaperId(context, (1..714).random()))
        },
        Icons.Default.Share,
        divideBefore = true
    )

    object Rate : DrawerButtons(
        R.string.rate,
        onClick = { context: Context -> rateApp(context) },
        Icons.Default.ThumbUp,
    )

    object PrivacyPolicy : DrawerButtons(
        R.string.privacy_policy,
        onClick = { context: Context -> openPrivacyPolicy(context) },
        Icons.Default.PrivacyTip
    )
}

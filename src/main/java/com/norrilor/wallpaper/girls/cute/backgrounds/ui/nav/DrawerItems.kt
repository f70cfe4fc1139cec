package com.norrilor.wallpaper.girls.cute.backgrounds.ui.nav

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector

sealed class DrawerItems(
    @StringRes val titleResource: Int,
    val icon: ImageVector,
    val divideBefore: Boolean = false
) {
    companion object {
        /**
         * Screens come before buttons here, so Share's divider falls between the two groups.
         * Built on first use: an entry object read before this class would otherwise stand as null.
         */
        val items by lazy { listOf(
            DrawerScreens.Wallpapers,
            DrawerScreens.Favorites,
            DrawerButtons.Share,
            DrawerButtons.Rate,
            DrawerButtons.PrivacyPolicy
        ) }
    }
}

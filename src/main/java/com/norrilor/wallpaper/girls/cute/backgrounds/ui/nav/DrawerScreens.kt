/*
 * Defines the drawer entries that navigate. Each object forwards its title and icon to DrawerItems
 * and carries a route string taken from a Screen constant's name, so routes match the enum names
 * exactly.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.ui.nav

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Landscape
import androidx.compose.ui.graphics.vector.ImageVector
import com.norrilor.wallpaper.girls.cute.backgrounds.R

sealed class DrawerScreens(
    @StringRes titleResource: Int,
    val route: String,
    icon: ImageVector,
    divideBefore: Boolean = false
) : DrawerItems(titleResource, icon, divideBefore) {

    /**
     * Neither screen sets divideBefore, so both keep the default false.
     */
    object Wallpapers : DrawerScreens(
        R.string.wallpapers,
        Screen.WALLPAPERS.name, Icons.Default.Landscape
    )

    object Favorites : DrawerScreens(
        R.string.favorites,
        Screen.FAVORITES.name,
        Icons.Default.Favorite
    )
}

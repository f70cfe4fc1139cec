/*
 * Names the app's screens; DrawerScreens uses constant names as route strings.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.ui.nav

enum class Screen {
    SPLASH,
    WALLPAPERS,
    FAVORITES,
    PREVIEW
}

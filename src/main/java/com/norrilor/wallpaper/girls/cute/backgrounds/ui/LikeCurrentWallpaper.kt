/*
 * Likes or unlikes the wallpaper at the model's current index in its wallpapers list, using the
 * given flag.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.ui

import com.norrilor.wallpaper.girls.cute.backgrounds.viewmodel.MainModel

class LikeCurrentWallpaper(private val viewModel: MainModel) : (Boolean) -> Unit {
    override fun invoke(liked: Boolean) {
        viewModel.likeWallpaper(viewModel.wallpapers[viewModel.currentWallpaperIndex], liked)
    }
}

/*
 * Wraps the model's current-wallpaper-index update as an (Int) -> Unit function and passes the
 * index through unchanged.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.ui

import com.norrilor.wallpaper.girls.cute.backgrounds.viewmodel.MainModel

class SetCurrentWallpaperIndex(private val viewModel: MainModel) : (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.updateCurrentWallpaperIndex(index)
    }
}

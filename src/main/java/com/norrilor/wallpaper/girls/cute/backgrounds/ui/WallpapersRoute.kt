/*
 * Shows the wallpapers screen. Each composition sets the model's page name and the app-name title,
 * then gives WallpapersPage the model's list, a like callback and a refresh that shuffles the
 * list.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norrilor.wallpaper.girls.cute.backgrounds.R
import com.norrilor.wallpaper.girls.cute.backgrounds.ui.pages.WallpapersPage
import com.norrilor.wallpaper.girls.cute.backgrounds.viewmodel.MainModel

class WallpapersRoute(private val viewModel: MainModel, private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        viewModel.currentPage = "WALLPAPERS"
        viewModel.titleResource = R.string.app_name
        WallpapersPage(
            wallpapers = viewModel.wallpapers,
            onLike = { wallpaper, liked -> viewModel.likeWallpaper(wallpaper, liked) },
            onRefresh = { viewModel.shuffleWallpapers() }
        ) {
            // The index is looked up in the model's list when the tap happens, so after a shuffle
            // it matches the new order, and it is -1 if the wallpaper is not found.
            viewModel.updateCurrentWallpaperIndex(viewModel.wallpapers.indexOf(it))
            navController.navigate("PREVIEW")
        }
    }
}

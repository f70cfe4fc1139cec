/*
 * Shows the favorites screen for one navigation destination, first setting the shared model's page
 * name and title, then handing its favorites list and like callback to FavoritesPage.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norrilor.wallpaper.girls.cute.backgrounds.R
import com.norrilor.wallpaper.girls.cute.backgrounds.ui.pages.FavoritesPage
import com.norrilor.wallpaper.girls.cute.backgrounds.viewmodel.MainModel

class FavoritesRoute(private val viewModel: MainModel, private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        viewModel.currentPage = "FAVORITES"
        viewModel.titleResource = R.string.favorites
        FavoritesPage(
            wallpapers = viewModel.favorites,
            likeWallpaper = { wallpaper, liked -> viewModel.likeWallpaper(wallpaper, liked) }
        ) {
            // Stores the tapped wallpaper's position in favorites before navigating to the
            // preview; indexOf gives -1 when it is not in the list.
            viewModel.updateCurrentFavoriteIndex(viewModel.favorites.indexOf(it))
            navController.navigate("PREVIEW")
        }
    }
}

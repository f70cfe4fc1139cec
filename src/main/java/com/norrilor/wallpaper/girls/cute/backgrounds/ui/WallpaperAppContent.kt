/*
 * Lays out the app screen as a column with an optional banner above, the navigation host in the
 * middle and an optional banner below. The host takes 13 weight units against each banner's 1. The
 * current route, read from the observed back-stack state, decides which banners show: the top one
 * only on PREVIEW, and the bottom one on any route in the view model's pagesWithTopBar. Each route
 * builds its screen from the shared view model and nav controller. PREVIEW shows either wallpapers
 * or favorites, depending on the view model's currentPage.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.norrilor.wallpaper.girls.cute.backgrounds.admob.AdBanner
import com.norrilor.wallpaper.girls.cute.backgrounds.ui.pages.WallpaperPreview
import com.norrilor.wallpaper.girls.cute.backgrounds.viewmodel.MainModel

class WallpaperAppContent(
    private val navController: NavHostController,
    private val startDestination: String,
    private val viewModel: MainModel,
    private val backStackEntry: State<NavBackStackEntry?>,
    private val context: Context
): @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Reading backStackEntry.value during composition makes this block recompose whenever
            // navigation changes the top entry. It is null before any destination is on the stack,
            // so the PREVIEW check below fails then.
            val currentRoute = backStackEntry.value?.destination?.route
            if (currentRoute == "PREVIEW") {
                AdBanner(modifier = Modifier
                    .weight(1f)
                    .fillMaxSize())
            }

            // Padding from the enclosing scaffold applies only to the host, so the banners sit
            // outside it. With one banner showing, weights 13 and 1 give the host 13/14 of the
            // column height.
            NavHost(
                navController = navController,
                startDestination = startDestination,
                modifier = Modifier
                    .padding(paddingValues)
                    .weight(13f)
                    .fillMaxSize()
            ) {
                composable("SPLASH") {
                    SplashRoute(
                        context = context,
                        viewModel = viewModel,
                        navController = navController
                    ).invoke(it)
                }

                composable("WALLPAPERS") {
                    WallpapersRoute(
                        viewModel = viewModel,
                        navController = navController
                    ).invoke(it)
                }

                composable("FAVORITES") {
                    FavoritesRoute(
                        viewModel = viewModel,
                        navController = navController
                    ).invoke(it)
                }

                composable("PREVIEW") {
                    // Any currentPage other than WALLPAPERS falls to the favorites branch, not
                    // only FAVORITES.
                    if (viewModel.currentPage == "WALLPAPERS") {
                        WallpaperPreview(
                            wallpapers = viewModel.wallpapers,
                            currentIndex = viewModel.currentWallpaperIndex,
                            onLike = LikeCurrentWallpaper(viewModel),
                            onCurrentWallpaperChanged = SetCurrentWallpaperIndex(viewModel)
                        )
                    }
                    else {
                        // After the like, the same favorite index is passed back to
                        // updateCurrentFavoriteIndex. When the preview reports no favorites left,
                        // onFavoritesEmpty navigates up out of PREVIEW.
                        WallpaperPreview(
                            wallpapers = viewModel.favorites,
                            currentIndex = viewModel.currentFavoriteIndex,
                            onLike = {
                                viewModel.likeWallpaper(viewModel.favorites[viewModel.currentFavoriteIndex], it)
                                viewModel.updateCurrentFavoriteIndex(viewModel.currentFavoriteIndex)
                            },
                            onCurrentWallpaperChanged = {
                                viewModel.updateCurrentFavoriteIndex(it)
                            },
                            onFavoritesEmpty = {
                                navController.navigateUp()
                            }
                        )
                    }
                }
            }

            // This check uses the same currentRoute as the top banner, so both banners update
            // together when navigation changes the route.
            if (viewModel.pagesWithTopBar.contains(currentRoute)) {
                AdBanner(modifier = Modifier
                    .weight(1f)
                    .fillMaxSize())
            }
        }
    }
}

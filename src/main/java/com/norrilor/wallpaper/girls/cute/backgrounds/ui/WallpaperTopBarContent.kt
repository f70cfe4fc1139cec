/*
 * Draws a centered top app bar only when the current back-stack route is in the model's
 * pages-with-top-bar list, and draws nothing otherwise. The bar has a title from the model, a
 * navigation icon driven by the given scope and drawer state, and a share action. The wallpaper id
 * to share is not remembered, so it is picked again each time the actions recompose.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.ui

import android.content.Context
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DrawerState
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import com.norrilor.wallpaper.girls.cute.backgrounds.ext.getWallpaperId
import com.norrilor.wallpaper.girls.cute.backgrounds.ext.shareWallpaper
import com.norrilor.wallpaper.girls.cute.backgrounds.viewmodel.MainModel
import kotlinx.coroutines.CoroutineScope

class WallpaperTopBarContent(
        private val viewModel: MainModel,
        private val backStackEntry: State<NavBackStackEntry?>,
        private val scope: CoroutineScope,
        private val drawerState: DrawerState,
        private val context: Context
) {
    @Composable
    operator fun invoke() {
        // A null back-stack entry gives a null route, which hides the bar unless that list
        // contains null.
        if (viewModel.pagesWithTopBar.contains(backStackEntry.value?.destination?.route)) {
            CenterAlignedTopAppBar(
                title = { TopBarTitle(viewModel = viewModel) },
                navigationIcon = { NavigationIcon(scope = scope, drawerState = drawerState) },
                actions = {
                    // The share button shares a randomly picked wallpaper
                    val wallpaperId = getWallpaperId(context, (1..714).random())
                    IconButton(onClick = { shareWallpaper(context, wallpaperId) }) {
                        ShareIcon()
                    }
                }
            )
        }
    }
}

/*
 * Shows a full-screen wallpaper grid, or a centered spinner while the list is empty, plus a
 * floating button that returns the grid to its top. The grid's scroll state is created here and
 * handed to WallpaperGrid, so this page can both read its position and move it.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.ui.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.norrilor.wallpaper.girls.cute.backgrounds.R
import com.norrilor.wallpaper.girls.cute.backgrounds.db.obj.Wallpaper
import com.norrilor.wallpaper.girls.cute.backgrounds.ui.components.WallpaperGrid

@Composable
fun WallpapersPage(
    wallpapers: List<Wallpaper>,
    onLike: (Wallpaper, Boolean) -> Unit,
    onRefresh: () -> Unit,
    onWallpaperPreview: (Wallpaper) -> Unit
) {
    val listState = rememberLazyGridState()
    val enableScrollUp by remember {
        // derivedStateOf makes readers recompose only when the boolean flips, not on every index
        // change: scrolling from index 0 to 5 to 6 causes one change.
        derivedStateOf { listState.firstVisibleItemIndex != 0 }
    }
    // This is a one-shot request flag: the button sets it to true, and the effect below clears it.
    var scrollUp by remember { mutableStateOf(false) }
    // Resets the flag and jumps back to the first item whenever it changes.
    LaunchedEffect(scrollUp) {
        scrollUp = false
        listState.scrollToItem(0, 0)
    }
    Box(modifier = Modifier.fillMaxSize()) {
        // An empty list is treated as still loading, so there is no separate empty-state view.
        if (wallpapers.isNotEmpty()) {
            // The grid receives the same listState that the button and the visibility flag use.
            WallpaperGrid(wallpapers, listState, true, onLike, onRefresh, onWallpaperPreview)
        } else {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
        // The button appears only once the first item is no longer at the top.
        if (enableScrollUp) {
            Row(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 10.dp, bottom = 20.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                FloatingActionButton(onClick = { scrollUp = true }, modifier = Modifier.padding(horizontal = 10.dp)) {
                    Icon(Icons.Rounded.KeyboardArrowUp, stringResource(R.string.scroll_up))
                }
            }
        }
    }
}

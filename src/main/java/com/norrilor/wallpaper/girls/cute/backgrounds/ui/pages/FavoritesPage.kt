/*
 * Shows the stored favorites in the shared wallpaper grid, or a centred message when there are
 * none. Likes and preview taps are passed straight back to the caller, so this page keeps no state
 * of its own beyond the grid's scroll state.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.ui.pages

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.norrilor.wallpaper.girls.cute.backgrounds.R
import com.norrilor.wallpaper.girls.cute.backgrounds.db.obj.Wallpaper
import com.norrilor.wallpaper.girls.cute.backgrounds.ui.components.WallpaperGrid

/**
 * The favorites in the wallpaper grid, without pull-to-refresh.
 */
@Composable
fun FavoritesPage(
    wallpapers: List<Wallpaper>,
    likeWallpaper: (Wallpaper, Boolean) -> Unit,
    onWallpaperPreview: (Wallpaper) -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // When the last favorite is unliked the list turns empty, and the message takes the grid's
        // place.
        if (wallpapers.isNotEmpty()) {
            // The grid gets its own scroll state here, separate from any other page's grid.
            WallpaperGrid(
                wallpapers = wallpapers,
                listState = rememberLazyGridState(),
                onLike = likeWallpaper,
                onPreviewWallpaper = onWallpaperPreview
            )
        } else {
            // align is BoxScope's, centring the text in the full-size box.
            Text(text = stringResource(R.string.no_favorites), modifier = Modifier.align(Alignment.Center))
        }
    }
}

/*
 * Renders wallpapers as a three-column lazy grid of cards, with optional pull-to-refresh. Each
 * card loads its image through Glide by wallpaper id and looks up its favorite status once per
 * wallpaper. Its heart toggle reports the state from before the tap, then flips locally. One local
 * refreshing flag drives both the pull state and the indicator drawn after the grid.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.norrilor.wallpaper.girls.cute.backgrounds.db.DatabaseHolder
import com.norrilor.wallpaper.girls.cute.backgrounds.db.obj.Wallpaper
import com.norrilor.wallpaper.girls.cute.backgrounds.ext.query
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun WallpaperGrid(
    wallpapers: List<Wallpaper>,
    listState: LazyGridState,
    refreshable: Boolean = false,
    onLike: (Wallpaper, Boolean) -> Unit,
    onRefresh: () -> Unit = {},
    onPreviewWallpaper: (Wallpaper) -> Unit
) {
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    // Set only by the pull callback below, and read by both the pull state and the indicator.
    var refreshing: Boolean by remember {
        mutableStateOf(false)
    }
    val refreshState: PullRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = {
            // show the refresh indicator for a second, then call the passed-in callback
            coroutineScope.launch {
                refreshing = true
                // The fixed wait keeps the indicator visible for about a second, even when
                // onRefresh returns at once. The flag is cleared as soon as onRefresh returns, not
                // when new data arrives.
                delay(1000)
                onRefresh()
                refreshing = false
            }
        }
    )
    // With enabled = refreshable set to false, pulls are not consumed, so the grid just scrolls.
    LazyVerticalGrid(
        modifier = Modifier.pullRefresh(refreshState, enabled = refreshable),
        columns = GridCells.Fixed(3),
        state = listState
    ) {
        // Items have no key, so the remembered state below belongs to a grid position, not to a
        // particular wallpaper.
        items(wallpapers) { wallpaper ->
            var liked: Boolean by remember {
                // Starts false every time, so the heart shows empty until the lookup below
                // completes.
                mutableStateOf(false)
            }

            // Keyed on the wallpaper, so the lookup runs again if a different wallpaper lands in
            // this position.
            LaunchedEffect(wallpaper) {
                query { liked = DatabaseHolder.database.favoritesDao().exists(wallpaper.id) }
            }

            ElevatedCard(
                Modifier
                    .height(200.dp)
                    .padding(1.dp)
                    .clickable { onPreviewWallpaper(wallpaper) },
                shape = RectangleShape
            ) {
                Box(contentAlignment = Alignment.TopStart) {
                    // The wallpaper id is the image model. The image is decoded at 400x720, and
                    // the transformed result is cached on disk.
                    GlideImage(
                        imageModel = { wallpaper.id },
                        requestOptions = {
                            RequestOptions()
                                .override(400, 720)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .centerCrop()
                        },
                        imageOptions = ImageOptions(
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Crop
                        ),
                        loading = {
                            CircularProgressIndicator(Modifier.align(Alignment.Center))
                        }
                    )
                    ButtonWithIcon(
                        modifier = Modifier
                            .padding(horizontal = 5.dp, vertical = 3.dp)
                            .align(Alignment.BottomEnd),
                        variant = if (liked) Icons.Default.Favorite else Icons.Default.FavoriteBorder
                    ) {
                        // The callback receives the value from before the toggle. For example,
                        // when liked is false, onLike(wallpaper, false) runs and then the heart
                        // becomes filled. The composable writes nothing to the database itself.
                        onLike(wallpaper, liked)
                        liked = !liked
                    }
                }
            }
        }
    }
    // Drawn only when refreshing is enabled, and it shows the same refreshing flag set in the pull
    // callback.
    if (refreshable) {
        Box(
            Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopCenter
        ) { PullRefreshIndicator(refreshing, refreshState) }
    }
}

/*
 * Shows a full-screen vertical pager of wallpapers with a bottom bar to save, favorite, apply or
 * share the one in view. The pager reports each page change to the caller, and the caller is
 * expected to pass the new position back as currentIndex. That index then sets the `wallpaper`
 * state, which every button acts on, and a change of its id reloads the favorite flag from the
 * database. Applying opens a mode dialog whose choice is queued as background work, and saving
 * goes through the system document picker before writing the bitmap.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.ui.pages

import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Wallpaper
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.norrilor.wallpaper.girls.cute.backgrounds.R
import com.norrilor.wallpaper.girls.cute.backgrounds.admob.AdmobHelper
import com.norrilor.wallpaper.girls.cute.backgrounds.db.DatabaseHolder
import com.norrilor.wallpaper.girls.cute.backgrounds.db.obj.Wallpaper
import com.norrilor.wallpaper.girls.cute.backgrounds.ext.getBitmap
import com.norrilor.wallpaper.girls.cute.backgrounds.ext.query
import com.norrilor.wallpaper.girls.cute.backgrounds.ext.shareWallpaper
import com.norrilor.wallpaper.girls.cute.backgrounds.ui.components.BottomButton
import com.norrilor.wallpaper.girls.cute.backgrounds.ui.components.ListDialog
import com.norrilor.wallpaper.girls.cute.backgrounds.util.DownloadHelper
import com.norrilor.wallpaper.girls.cute.backgrounds.util.WallpaperWorker
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun WallpaperPreview(
    wallpapers: List<Wallpaper>,
    currentIndex: Int,
    onLike: (Boolean) -> Unit,
    onCurrentWallpaperChanged: (Int) -> Unit,
    onFavoritesEmpty: () -> Unit = {}
) {
    val context = LocalContext.current

    // The initial page is only read when the state is first created, so a later currentIndex does
    // not scroll the pager. The page count lambda reads wallpapers.size each time, so it follows a
    // shrinking list.
    val pagerState = rememberPagerState(currentIndex) { wallpapers.size }
    // remember has no key, so this starts from wallpapers[currentIndex] once; currentIndex must be
    // valid on first composition or this throws. After that only the effect below replaces it.
    var wallpaper by remember { mutableStateOf(wallpapers[currentIndex]) }
    var showModeSelection by remember { mutableStateOf(false) }

    // The callback reads `wallpaper` when the result arrives, so it saves whatever wallpaper is
    // current then, and shows the interstitial only after the save call returns.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("image/jpeg")
    ) { uri ->
        DownloadHelper.save(context, uri, getBitmap(context, wallpaper.id))
        AdmobHelper.showInterstitial(context, "ca-app-pub-0000000000000000/0000000000")
    }

    // Starts as true, so the filled heart shows until the database lookup keyed on wallpaper.id
    // finishes and overwrites it.
    var liked by remember { mutableStateOf(true) }

    // Reruns when the list shrinks, as when a favorite is removed. The bounds check keeps the last
    // valid wallpaper instead of indexing past either end (an emptied list clamps the index to -1).
    LaunchedEffect(currentIndex, wallpapers.size) {
        // The effect keeps going after this call; the bounds check then fails, so `wallpaper`
        // keeps its old value.
        if (wallpapers.isEmpty()) {
            onFavoritesEmpty()
        }

        if (currentIndex in wallpapers.indices) {
            wallpaper = wallpapers[currentIndex]
        }
    }
    // Keyed on the id rather than the index, so paging between pages that hold the same id does
    // not repeat the lookup.
    LaunchedEffect(wallpaper.id) {
        query {
            liked = DatabaseHolder.database.favoritesDao().exists(wallpaper.id)
        }
    }
    // Also runs on first composition, so the caller hears the starting page once before any swipe.
    LaunchedEffect(pagerState.currentPage) {
        onCurrentWallpaperChanged(pagerState.currentPage)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        VerticalPager(state = pagerState) { page ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background)
            ) {
                // Each page loads by its own list entry's id, not by `wallpaper`, so pages off
                // screen render without touching the shared state.
                GlideImage(
                    imageModel = { wallpapers[page].id },
                    modifier = Modifier.fillMaxSize(),
                    imageOptions = ImageOptions(
                        contentScale = ContentScale.Crop
                    )
                )
            }
        }


        // Drawn after the pager inside the same Box, so it sits on top of the image, and the
        // gradient darkens only the strip behind the buttons.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Transparent, Color.Black
                        )
                    )
                )
        ) {
            // Each of the four buttons has weight 1f, so they split the 60 dp row into equal
            // widths.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Suggests a file name built from the app name and the id, for example "<app
                // name>-42" for id 42. The save itself happens in the launcher callback.
                BottomButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    icon = Icons.Filled.Download,
                    label = R.string.save,
                    onClick = {
                        launcher.launch(
                            context.resources.getString(R.string.app_name) + "-" + wallpaper.id
                        )
                    }
                )
                // onLike gets the value from before the flip: if liked is true, onLike(true) runs
                // and the icon becomes the outline. The local flag is not read back from the
                // database until wallpaper.id changes.
                BottomButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    icon = if (liked) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                    label = R.string.favorite,
                    onClick = {
                        onLike(liked)
                        liked = !liked
                    }
                )
                // Only opens the dialog; the mode choice and the work request come from the dialog
                // below.
                BottomButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    icon = Icons.Filled.Wallpaper,
                    label = R.string.apply,
                    onClick = {
                        showModeSelection = true
                    }
                )
                // Shares the wallpaper held in state, which follows the pager only after the
                // caller feeds the page back as currentIndex.
                BottomButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    icon = Icons.Filled.Share,
                    label = R.string.share,
                    onClick = {
                        shareWallpaper(context, wallpaper.id)
                    }
                )
            }
        }

    }

    // The items are listed as both, home, lock screen, and whatever mode value ListDialog returns
    // for a tap is passed on unchanged as the worker's "mode" input.
    if (showModeSelection) {
        ListDialog(
            items = listOf(
                stringResource(R.string.both),
                stringResource(R.string.home),
                stringResource(R.string.lockscreen)
            ),
            onDismissRequest = {
                showModeSelection = false
            },
            onClick = { mode ->
                val workManager = WorkManager.getInstance(context)
                val data = Data.Builder()
                    .putInt("wallpaperId", wallpaper.id)
                    .putInt("mode", mode)
                    .build()
                workManager.enqueue(
                    OneTimeWorkRequest.Builder(WallpaperWorker::class.java)
                        .setInputData(data)
                        .build()
                )
                showModeSelection = false
                // Interstitial is only shown below Android 12L
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) {
                    // Runs right after enqueueing, so the ad can show while the queued work has
                    // not yet finished; the work does not depend on this screen staying open.
                    AdmobHelper.showInterstitial(context, "ca-app-pub-0000000000000000/0000000000")
                }
            }
        )
    }
}

/*
 * Holds the app's screen state as Compose snapshot state, so composables reading these properties
 * recompose when they change. The wallpaper list is built from numbered resource IDs and shuffled.
 * Favorites are loaded from and written to the database inside query, and the in-memory list is
 * changed alongside each DAO call. As a lifecycle observer, it must be attached to a MainActivity,
 * because onCreate casts its owner to register the back-press handler.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.viewmodel

import android.content.Context
import android.content.res.Configuration
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.norrilor.wallpaper.girls.cute.backgrounds.MainActivity
import com.norrilor.wallpaper.girls.cute.backgrounds.R
import com.norrilor.wallpaper.girls.cute.backgrounds.db.DatabaseHolder
import com.norrilor.wallpaper.girls.cute.backgrounds.db.obj.Wallpaper
import com.norrilor.wallpaper.girls.cute.backgrounds.ext.getWallpaperId
import com.norrilor.wallpaper.girls.cute.backgrounds.ext.query
import com.norrilor.wallpaper.girls.cute.backgrounds.util.Preferences

class MainModel : ViewModel(), DefaultLifecycleObserver {
    var wallpapers: List<Wallpaper> by mutableStateOf(emptyList())
        private set
    var favorites: SnapshotStateList<Wallpaper> = mutableStateListOf<Wallpaper>()
        private set
    var currentWallpaperIndex: Int by mutableStateOf(0)
        private set
    var currentFavoriteIndex: Int by mutableStateOf(0)
        private set

    var titleResource: Int by mutableStateOf(R.string.app_name)
    var showExit: Boolean by mutableStateOf(false)
    var originalConfiguration: Configuration? = null
    var consentStatus: Int by mutableStateOf(Preferences.getConsentStatus())
    var currentPage: String by mutableStateOf("WALLPAPERS")
    val pagesWithTopBar = listOf("WALLPAPERS", "FAVORITES")

    /**
     * Keeps the status in the state and in Preferences, so the next start reads it back.
     */
    @JvmName("storeConsentStatus")
    fun setConsentStatus(status: Int) {
        consentStatus = status
        Preferences.setConsentStatus(status)
    }

    fun fetchWallpapers(context: Context) {
        val tempWallpapers = ArrayList<Wallpaper>()
        // Wallpaper numbers run from 1 to 714
        for (i in 1..714) {
            tempWallpapers.add(Wallpaper(getWallpaperId(context, i)))
        }
        // shuffled returns a new list, so assigning it is what makes readers recompose.
        wallpapers = tempWallpapers.shuffled()
    }

    fun fetchFavorites() {
        query {
            // Appends to whatever favorites already holds; the list is not cleared first.
            favorites.addAll(DatabaseHolder.database.favoritesDao().getAll())
        }
    }

    fun shuffleWallpapers() {
        wallpapers = wallpapers.shuffled()
    }

    fun likeWallpaper(wallpaper: Wallpaper, liked: Boolean) {
        query {
            // liked is the wallpaper's current state, so true removes it and false adds it.
            if (liked) {
                DatabaseHolder.database.favoritesDao().delete(wallpaper)
                favorites.remove(wallpaper)
            } else {
                DatabaseHolder.database.favoritesDao().insertAll(wallpaper)
                favorites.add(wallpaper)
            }
        }
    }

    fun updateCurrentWallpaperIndex(index: Int) {
        // Only the upper bound is capped: with 714 wallpapers, index 800 becomes 713. With an
        // empty list lastIndex is -1, so any index becomes -1.
        currentWallpaperIndex = index.coerceAtMost(wallpapers.lastIndex)
    }

    fun updateCurrentFavoriteIndex(index: Int) {
        // Clamped against the live favorites list, so it follows removals; no favorites gives -1.
        currentFavoriteIndex = index.coerceAtMost(favorites.lastIndex)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Back press toggles the exit prompt instead of closing the activity
        (owner as MainActivity).onBackPressedDispatcher.addCallback(owner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A second press hides the prompt again.
                showExit = !showExit
            }
        })
    }
}

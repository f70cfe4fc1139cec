/*
 * Tests MainModel directly, without the activity. Before each test it readies Preferences and the
 * database and builds a model, in the same order MainActivity uses. It then drives the model's
 * methods, polls until background work shows in the model, and checks the stored rows through the
 * DAO on an IO thread.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.norrilor.wallpaper.girls.cute.backgrounds.db.DatabaseHolder
import com.norrilor.wallpaper.girls.cute.backgrounds.db.obj.Wallpaper
import com.norrilor.wallpaper.girls.cute.backgrounds.util.Preferences
import com.norrilor.wallpaper.girls.cute.backgrounds.viewmodel.MainModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var model: MainModel

    @Before
    fun start() {
        Preferences.init(context)
        DatabaseHolder.init(context)
        model = MainModel()
    }

    /**
     * Room needs its queries off the main thread, so runBlocking moves to Dispatchers.IO.
     */
    private fun stored() = runBlocking(Dispatchers.IO) { DatabaseHolder.database.favoritesDao().getAll() }

    /**
     * Polls every 20 ms and fails after 5 s. Likes and fetches finish on background threads, so
     * results show up only after a delay.
     */
    private fun eventually(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    @Test
    fun indexesAreClampedFromAboveOnly() {
        model.fetchWallpapers(context)
        // 1000 is clamped to 713, the last index of the fetched list; -1 is below the range and
        // stays as it is.
        model.updateCurrentWallpaperIndex(1000)
        assertEquals(713, model.currentWallpaperIndex)
        model.updateCurrentWallpaperIndex(-1)
        assertEquals(-1, model.currentWallpaperIndex)
        // with no favorites, lastIndex is -1
        model.updateCurrentFavoriteIndex(3)
        assertEquals(-1, model.currentFavoriteIndex)
    }

    @Test
    fun likeStoresWhenNotLikedAndRemovesWhenLiked() {
        val wallpaper = Wallpaper(R.raw.cutely3)
        // liked = false means the wallpaper is not yet a favorite, so this call stores it.
        model.likeWallpaper(wallpaper, liked = false)
        eventually { model.favorites.toList() == listOf(wallpaper) }
        assertEquals(listOf(wallpaper), stored())

        model.likeWallpaper(wallpaper, liked = true)
        eventually { model.favorites.isEmpty() }
        assertEquals(emptyList<Wallpaper>(), stored())
    }

    @Test
    fun fetchFavoritesLoadsTheStoredOnes() {
        // Rows go straight into the database, so fetchFavorites is the only thing that can fill
        // the model's list.
        runBlocking(Dispatchers.IO) { DatabaseHolder.database.favoritesDao().insertAll(Wallpaper(R.raw.cutely1), Wallpaper(R.raw.cutely2)) }
        model.fetchFavorites()
        eventually { model.favorites.size == 2 }
        assertEquals(setOf(R.raw.cutely1, R.raw.cutely2), model.favorites.map { it.id }.toSet())
    }
}

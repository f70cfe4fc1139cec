/*
 * Runs WallpaperWorker directly through TestListenableWorkerBuilder, without WorkManager. The test
 * passes its two input keys, runs doWork and reads the result from the shadowed WallpaperManager.
 * Native graphics mode lets the raw image resource decode into a real bitmap.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds

import android.app.WallpaperManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.norrilor.wallpaper.girls.cute.backgrounds.util.WallpaperWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WallpaperWorkerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val wallpapers = shadowOf(WallpaperManager.getInstance(context))

    /**
     * The input keys "wallpaperId" and "mode" must match the names the worker reads; doWork runs
     * on the test thread and returns the worker's Result.
     */
    private fun run(mode: Int, wallpaperId: Int = R.raw.cutely9) = TestListenableWorkerBuilder<WallpaperWorker>(context)
        .setInputData(workDataOf("wallpaperId" to wallpaperId, "mode" to mode))
        .build()
        .doWork()

    @Test
    fun bothSetsBothScreens() {
        // Mode 0 must succeed and set both the home-screen and lock-screen bitmaps.
        assertEquals(Result.success(), run(0))
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
    }

    @Test
    fun lockScreenLeavesTheHomeScreen() {
        // Mode 2 must set only the lock-screen bitmap and leave the home screen unset.
        assertEquals(Result.success(), run(2))
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
    }

    @Test
    fun failsWhenTheResourceIsNoImage() {
        // An XML resource does not decode as an image, so the worker must report failure and set
        // no wallpaper.
        assertEquals(Result.failure(), run(1, R.xml.provider_paths))
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
    }
}

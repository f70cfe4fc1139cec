/*
 * Checks that the preview's Save, Apply and Share actions deliver the wallpaper on screen. Each
 * test opens the first grid card. It then compares the centre pixel of the bitmap that was
 * produced with the expected wallpaper id through assertShowsWallpaper. For Save, the test answers
 * the document picker by passing a result into the activity shadow and captures the written bytes
 * in an output stream registered for the picked URI. Apply is read from the shadowed
 * WallpaperManager after the queued work has run. Share is read back through the chooser's stream
 * URI.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.norrilor.wallpaper.girls.cute.backgrounds.util.WallpaperWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

class SaveApplyShareTest : AppTest() {
    /**
     * Samples only the centre pixel, e.g. (540, 960) for a 1080×1920 bitmap, and passes it on with
     * the wallpaper id.
     */
    private fun assertShows(id: Int, bitmap: Bitmap) = assertShowsWallpaper(id, bitmap.getPixel(bitmap.width / 2, bitmap.height / 2))

    private fun openPreview(): Int {
        waitForGrid()
        openCard(0)
        // openCard(0) opens the first card, so the wallpaper shown is model.wallpapers[0], and its
        // id is what the caller compares against.
        return model.wallpapers[0].id
    }

    @Test
    fun saveWritesTheShownWallpaperAsJpegAndACancelledPickerWritesNothing() {
        val id = openPreview()
        val shadow = shadowOf(activity)
        rule.onNodeWithText("Save").performClick()
        val picker = shadow.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.action)
        assertEquals("image/jpeg", picker.type)
        // The suggested file name carries the wallpaper's id, so each saved file is named after
        // the image it holds.
        assertEquals("Wallpapers-$id", picker.getStringExtra(Intent.EXTRA_TITLE))

        val document = Uri.parse("content://documents/picked.jpg")
        val written = ByteArrayOutputStream()
        // The stream is registered before the result is delivered, so the app's write to the
        // picked URI goes into written.
        shadowOf(activity.contentResolver).registerOutputStream(document, written)
        shadow.receiveResult(picker, Activity.RESULT_OK, Intent().setData(document))
        rule.waitForIdle()
        val bytes = written.toByteArray()
        // A JPEG stream begins with the start-of-image marker 0xFF 0xD8.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), bytes.take(2))
        assertShows(id, BitmapFactory.decodeByteArray(bytes, 0, bytes.size))

        rule.onNodeWithText("Save").performClick()
        // A cancelled picker returns no data; the unchanged byte count below shows nothing more
        // was written to the same stream.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        rule.waitForIdle()
        assertEquals(bytes.size, written.size())
    }

    @Test
    fun applyHomeSetsOnlyTheHomeScreenAndCancelEnqueuesNothing() {
        val id = openPreview()
        // Robolectric does not run the start-up provider that initializes WorkManager.
        WorkManagerTestInitHelper.initializeTestWorkManager(activity, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val workManager = WorkManager.getInstance(activity)
        rule.onNodeWithText("Apply").performClick()
        rule.onNodeWithText("Cancel").performClick()
        rule.onNodeWithText("Home screen").assertDoesNotExist()
        // Cancel must leave no job behind; the query uses the worker's class name as its tag, and
        // it must return an empty list.
        assertEquals(0, workManager.getWorkInfosByTag(WallpaperWorker::class.java.name).get().size)

        rule.onNodeWithText("Apply").performClick()
        rule.onNodeWithText("Home screen").performClick()
        rule.onNodeWithText("Home screen").assertDoesNotExist()
        val wallpapers = shadowOf(WallpaperManager.getInstance(activity))
        // The wallpaper is set after the click returns, so the test waits up to ten seconds for
        // the home bitmap to appear.
        rule.waitUntil(10_000) { wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
        assertShows(id, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM)!!)
        // Choosing Home screen must leave the lock-screen wallpaper unset.
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
    }

    private fun sharedImage(): Bitmap {
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Have a look at this wallpaper!", send.getStringExtra(Intent.EXTRA_TEXT))
        // The image is passed as a content URI, and the receiving app can read it only if this
        // grant flag is set.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // Opening the shared URI through the activity's content resolver decodes the same bytes a
        // receiving app would get.
        return activity.contentResolver.openInputStream(stream)!!.use(BitmapFactory::decodeStream)
    }

    @Test
    fun shareSendsTheShownWallpaperAndTheTopBarSharesAnImage() {
        waitForGrid()
        // From the grid, the top bar's Share icon shares some image; this test only requires that
        // it decodes.
        rule.onNodeWithContentDescription("Share").performClick()
        assertNotNull(sharedImage())

        openCard(0)
        // Excluding selectable nodes picks the preview's Share button over another node with the
        // same text.
        rule.onNode(hasText("Share") and !isSelectable()).performClick()
        assertShows(model.wallpapers[0].id, sharedImage())
    }
}

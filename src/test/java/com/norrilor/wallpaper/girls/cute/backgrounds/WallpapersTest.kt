/*
 * Covers the wallpaper grid, the favorite hearts, the favorites page and the preview pager. Each
 * test reads state from the screen and from model. Favorite changes reach storage and model's
 * lists after the click returns, so the tests wait on both with waitUntil instead of asserting at
 * once. Preview tests check model's current indexes to confirm which wallpaper the pager shows,
 * and the favorites tests also check that favorites survive an activity recreation.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import com.norrilor.wallpaper.girls.cute.backgrounds.ext.getWallpaperId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class WallpapersTest : AppTest() {
    /**
     * The grid is found as the node that offers scroll-to-index.
     */
    private fun grid() = rule.onNode(hasScrollToIndexAction())

    @Test
    fun gridShowsShuffledImagesInThreeColumnsRefreshesAndScrollsUp() {
        waitForGrid()
        val order = model.wallpapers
        // The grid must be shuffled: its order differs from the ids of wallpapers 1 to 714 taken
        // in numbered order.
        assertNotEquals((1..714).map { getWallpaperId(activity, it) }, order.map { it.id })
        // Each card's bounds come from its heart's parent, so the four boxes are the first four
        // cards in grid order.
        val cards = (0..3).map { hearts()[it].onParent().getBoundsInRoot() }
        // Three columns: cards 0 to 2 share one row from left to right, and card 3 wraps onto a
        // lower row.
        assertEquals(cards[0].top, cards[2].top)
        assertTrue(cards[0].left < cards[1].left && cards[1].left < cards[2].left)
        assertTrue(cards[3].top > cards[0].top)

        // Glide has drawn the first card's own image: its centre has the image's colour.
        repeat(5) { settle() }
        val density = activity.resources.displayMetrics.density
        // The whole decor view is drawn into a bitmap on the idle main thread, so the capture
        // includes the image drawn into the card.
        val shown = rule.runOnIdle {
            val decor = activity.window.decorView
            Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
        }
        val card = cards[0]
        // Bounds are in dp, so the centre is scaled by density, e.g. a centre at 60 dp with
        // density 2 reads pixel 120.
        val pixel = shown.getPixel(((card.left + card.right) / 2 * density).value.toInt(), ((card.top + card.bottom) / 2 * density).value.toInt())
        assertShowsWallpaper(order[0].id, pixel)

        // A downward swipe refreshes the grid; the test waits for a new order, which must still
        // hold the same wallpapers.
        grid().performTouchInput { swipeDown() }
        rule.waitUntil(5_000) { model.wallpapers != order }
        assertEquals(order.toSet(), model.wallpapers.toSet())

        rule.onNodeWithContentDescription("Scroll up").assertDoesNotExist()
        // The Scroll up button appears only after scrolling away from the top; clicking it must
        // hide the button again and bring the first card back to its first position.
        grid().performScrollToIndex(60)
        rule.onNodeWithContentDescription("Scroll up").performClick()
        rule.waitForIdle()
        rule.onNodeWithContentDescription("Scroll up").assertDoesNotExist()
        assertEquals(cards[0].top, hearts()[0].onParent().getBoundsInRoot().top)
    }

    @Test
    fun heartStoresAndRemovesFavoriteAndShowsStoredStateAfterRestart() {
        waitForGrid()
        val wallpaper = model.wallpapers[0]
        settle()
        hearts()[0].performClick()
        // Both storage and the model's list must hold the favorite before the activity is
        // recreated, or the restart check below could pass too early.
        rule.waitUntil(5_000) { stored(wallpaper) && wallpaper in model.favorites }

        // After recreation the single filled heart can only come from the stored favorite.
        rule.activityRule.scenario.recreate()
        waitForGrid()
        rule.waitUntil(5_000) { rule.onAllNodesWithTag("Filled.Favorite").fetchSemanticsNodes().size == 1 }
        rule.onNodeWithTag("Filled.Favorite").performClick()
        rule.waitUntil(5_000) { !stored(wallpaper) && wallpaper !in model.favorites }
        rule.onNodeWithTag("Filled.Favorite").assertDoesNotExist()
    }

    @Test
    fun favoritesPageShowsStoredFavoritesOrTheEmptyText() {
        waitForGrid()
        openFavorites()
        rule.onNodeWithText("No favorites yet").assertExists()
        // Back from the favorites page returns to the grid.
        activity.onBackPressedDispatcher.onBackPressed()
        waitForGrid()
        val wallpaper = model.wallpapers[0]
        settle()
        hearts()[0].performClick()
        rule.waitUntil(5_000) { stored(wallpaper) }

        openFavorites()
        rule.waitUntil(5_000) { hearts().fetchSemanticsNodes().size == 1 }
        openCard(0)
        rule.onNodeWithText("Save").assertExists()
        // A preview opened from the favorites page tracks its position with its own favorite
        // index.
        assertEquals(0, model.currentFavoriteIndex)
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        hearts()[0].performClick()
        rule.waitUntil(5_000) { !stored(wallpaper) }
        // Removing the last favorite leaves the page showing its empty text.
        rule.onNodeWithText("No favorites yet").assertExists()
    }

    @Test
    fun previewOpensAtTappedWallpaperPagesAndTogglesTheShownOne() {
        waitForGrid()
        openCard(1)
        rule.onNodeWithText("Save").assertExists()
        assertEquals(1, model.currentWallpaperIndex)
        settle()
        rule.onNodeWithText("Favorite").performClick()
        rule.waitUntil(5_000) { stored(model.wallpapers[1]) }

        // An upward swipe pages the preview on to the next wallpaper, index 2.
        rule.onNode(hasScrollAction()).performTouchInput { swipeUp() }
        rule.waitUntil(5_000) { model.currentWallpaperIndex == 2 }
        settle()
        rule.onNodeWithText("Favorite").performClick()
        // the list takes the wallpaper just after the database does
        rule.waitUntil(5_000) { stored(model.wallpapers[2]) && model.favorites.size == 2 }
        // Favorites keep the order they were added in: wallpaper 1, then wallpaper 2.
        assertEquals(listOf(model.wallpapers[1], model.wallpapers[2]), model.favorites.toList())
    }

    @Test
    fun favoritesPreviewGoesBackWhenItsLastFavoriteIsRemoved() {
        waitForGrid()
        settle()
        hearts()[0].performClick()
        rule.waitUntil(5_000) { model.favorites.size == 1 }
        openFavorites()
        openCard(0)
        settle()
        rule.onNodeWithText("Favorite").performClick()
        rule.waitUntil(5_000) { model.favorites.isEmpty() }
        rule.waitForIdle()
        // Removing the only favorite from the favorites preview closes the preview and returns to
        // the empty favorites page.
        rule.onNodeWithText("Save").assertDoesNotExist()
        rule.onNodeWithText("No favorites yet").assertExists()
    }
}

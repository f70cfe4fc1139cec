/*
 * Drives the drawer, the back key and the ad banner's placement through the Compose rule and
 * activity from AppTest. drawerEntry opens the drawer by its content description, clicks an entry
 * by its label and waits for idle, so the next assertion sees the finished navigation. The
 * activity's shadow returns started intents in the order they started, so intent checks must
 * follow the order of the clicks. bannerTop finds the single AdView in the view tree and turns its
 * window position into a fraction of the window height, which tells a bottom banner from a top
 * one.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import com.google.android.gms.ads.AdView
import com.norrilor.wallpaper.girls.cute.backgrounds.ext.PRIVACY_POLICY_URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class NavigationTest : AppTest() {
    private fun drawerEntry(label: String) {
        rule.onNodeWithContentDescription("Navigation menu").performClick()
        rule.onNodeWithText(label).performClick()
        rule.waitForIdle()
    }

    @Test
    fun drawerFavoritesEntryNavigatesIsHighlightedAndRetitlesTheBar() {
        waitForGrid()
        // Before any navigation only the Wallpapers entry is selected; the isSelected matcher
        // separates the drawer entry from other nodes with the same text.
        rule.onNode(hasText("Wallpapers") and isSelected()).assertExists()
        drawerEntry("Favorites")
        rule.onNodeWithText("No favorites yet").assertExists()
        rule.onNode(hasText("Favorites") and isSelected()).assertExists()
        assertEquals(R.string.favorites, model.titleResource)
        assertEquals(2, rule.onAllNodesWithText("Favorites").fetchSemanticsNodes().size) // title and entry
        rule.onNodeWithText("Welcome back!").assertIsNotDisplayed()
    }

    @Test
    fun drawerButtonsStartRateSharingAndThePrivacyPolicy() {
        waitForGrid()
        // nextStartedActivity takes intents off the shadow one at a time, so the three reads below
        // must come in the same order as the drawerEntry calls.
        val started = shadowOf(activity)
        drawerEntry("Rate")
        val rate = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        // The rate intent is built from the activity's own package name, so the expected URI
        // follows whatever package the test build has.
        assertEquals(Uri.parse("market://details?id=${activity.packageName}"), rate.data)
        drawerEntry("Privacy policy")
        assertEquals(Uri.parse(PRIVACY_POLICY_URL), started.nextStartedActivity.data)
        drawerEntry("Share")
        val chooser = started.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Share starts a chooser, and the SEND intent it offers is carried in EXTRA_INTENT rather
        // than being the started intent itself.
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
    }

    @Test
    fun backTogglesTheExitDialogAndYesFinishes() {
        waitForGrid()
        Espresso.pressBack()
        rule.onNodeWithText("Do you want to quit?").assertExists()
        // Limiting the match to nodes under a dialog picks the dialog's Rate button and not the
        // drawer entry with the same label; clicking it closes the dialog.
        rule.onNode(hasText("Rate") and hasAnyAncestor(isDialog())).performClick()
        rule.onNodeWithText("Do you want to quit?").assertDoesNotExist()
        // Back toggles the dialog: this press opens it again and the next one closes it, so after
        // the pair it is gone.
        Espresso.pressBack()
        Espresso.pressBack()
        rule.onNodeWithText("Do you want to quit?").assertDoesNotExist()
        // A third press reopens the dialog so that its confirm button can be clicked.
        Espresso.pressBack()
        // the dialog's button reads android.R.string.yes, whose framework text is "OK"
        rule.onNodeWithText(activity.getString(android.R.string.yes)).performClick()
        assertTrue(activity.isFinishing)
    }

    /**
     * Depth-first walk that collects every AdView; it does not descend into an AdView's own
     * children, and views that are not groups add nothing.
     */
    private fun adViews(view: View): List<View> = when (view) {
        is AdView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { adViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The top of the one banner shown, as a fraction of the window's height. */
    private fun bannerTop(): Float {
        rule.waitForIdle()
        val decor = activity.window.decorView
        // single() fails the test if no banner or more than one banner is attached, so every route
        // checked must show exactly one.
        val banner = adViews(decor).single()
        val location = IntArray(2).also(banner::getLocationInWindow)
        // getLocationInWindow fills [x, y]; a banner with y 1700 in a 1920-pixel window gives
        // about 0.885, and one at the very top gives 0.
        return location[1].toFloat() / decor.height
    }

    @Test
    fun bannerAndTopBarFollowTheRoute() {
        waitForGrid()
        // On the grid the banner has to sit in the bottom fifth of the window.
        assertTrue(bannerTop() > 0.8f)
        openCard(0)
        rule.onNodeWithText("Save").assertExists()
        // In the preview, shown here by its Save button, the banner moves to the top edge and the
        // drawer button is no longer there.
        assertEquals(0f, bannerTop())
        rule.onNodeWithContentDescription("Navigation menu").assertDoesNotExist()
    }
}

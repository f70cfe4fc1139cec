/*
 * Runs the consent flow with no stored consent. The test checks that the dialog holds the app on
 * the splash and that the policy link fires a view intent. It then checks that agreeing stores 3
 * and lets the grid appear, and that a second launch neither asks again nor loses the status.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.norrilor.wallpaper.girls.cute.backgrounds.ext.PRIVACY_POLICY_URL
import com.norrilor.wallpaper.girls.cute.backgrounds.util.Preferences
import com.norrilor.wallpaper.girls.cute.backgrounds.viewmodel.MainModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ConsentTest : AppTest(consentGiven = false) {
    @Test
    fun consentHoldsTheSplashUntilAgreedAndIsNotAskedAgain() {
        rule.onNodeWithText("Terms and privacy policy").assertExists()
        // well past the splash's 7 x 500 ms, it still waits
        rule.mainClock.advanceTimeBy(5_000)
        Thread.sleep(500)
        rule.mainClock.advanceTimeBy(5_000)
        // No hearts means the grid never appeared while the dialog was up.
        assertTrue(hearts().fetchSemanticsNodes().isEmpty())
        // The splash's indeterminate progress indicator is still on screen.
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()

        rule.onNodeWithText("and our privacy policy.").performClick()
        // Robolectric records the started intent instead of opening anything.
        val policy = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, policy.action)
        assertEquals(Uri.parse(PRIVACY_POLICY_URL), policy.data)

        rule.onNodeWithText("I agree").performClick()
        rule.onNodeWithText("Terms and privacy policy").assertDoesNotExist()
        waitForGrid()
        assertEquals(3, Preferences.getConsentStatus())

        // A new activity gets a new model, which reads the consent status from Preferences when it
        // is built.
        ActivityScenario.launch(MainActivity::class.java).use { second ->
            rule.waitForIdle()
            second.onActivity { assertEquals(3, ViewModelProvider(it)[MainModel::class.java].consentStatus) }
            rule.onNodeWithText("Terms and privacy policy").assertDoesNotExist()
        }
    }
}

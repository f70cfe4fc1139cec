package com.norrilor.wallpaper.girls.cute.backgrounds

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.InetAddress
import java.net.ServerSocket

class StartTest : AppTest() {
    @Test
    fun splashThenWallpaperGridWithSplashPopped() {
        rule.mainClock.autoAdvance = false
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()
        rule.mainClock.autoAdvance = true
        waitForGrid()

        val ids = (1..714).map { activity.resources.getIdentifier("cutely$it", "raw", activity.packageName) }
        assertEquals(ids.toSet(), model.wallpapers.map { it.id }.toSet())
        // SPLASH was popped, so back on WALLPAPERS has nothing to pop and asks to exit.
        Espresso.pressBack()
        rule.onNodeWithText("Do you want to quit?").assertExists()
    }
}

// Compose's default test dispatcher would go on with the splash on the connection check's IO
// thread; this one, like a device's, goes back to the main thread.
class OfflineStartTest : AppTest(consentGiven = false, StandardTestDispatcher()) {
    @Test
    fun withoutAConnectionTheSplashStillEndsOnceConsentIsGiven() {
        // a port that was just closed refuses the connection check
        val closed = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        System.setProperty("connection.port", closed.toString())
        rule.onNodeWithText("I agree").performClick()
        waitForGrid()
    }
}

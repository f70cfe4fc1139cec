package com.norrilor.wallpaper.girls.cute.backgrounds

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.onNodeWithText
import androidx.test.espresso.Espresso
import org.junit.Assert.assertEquals
import org.junit.Test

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

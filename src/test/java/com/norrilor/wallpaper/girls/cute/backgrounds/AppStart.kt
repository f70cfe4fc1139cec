package com.norrilor.wallpaper.girls.cute.backgrounds

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import java.io.File

/**
 * The start command of the README (not part of the test run): launches MainActivity, agrees to
 * the consent dialog, lets the splash finish, and prints and draws each screen it passes.
 */
class AppStart : AppTest(consentGiven = false) {
    @Test
    fun start() {
        show("consent")
        rule.onNodeWithText("I agree").performClick()
        show("splash")
        waitForGrid()
        repeat(5) { Thread.sleep(200); rule.waitForIdle() } // Glide decodes on its own threads
        show("wallpapers")
    }

    private fun show(name: String) {
        rule.waitForIdle()
        val texts = rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap(::texts)
        println("== $name: ${texts.distinct().joinToString(" | ")}")
        rule.runOnIdle {
            val decor = activity.window.decorView
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            decor.draw(canvas)
            val windows = WindowManagerGlobal.getInstance()
            for (root in windows.viewRootNames.map(windows::getRootView).filter { it !== decor }) {
                canvas.drawColor(0x66000000) // a dialog's scrim; the dialog is drawn centred
                canvas.save()
                canvas.translate((decor.width - root.width) / 2f, (decor.height - root.height) / 2f)
                root.draw(canvas)
                canvas.restore()
            }
            val file = File("target/screen-$name.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   saved ${file.path}")
        }
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()) +
            node.children.flatMap(::texts)
}

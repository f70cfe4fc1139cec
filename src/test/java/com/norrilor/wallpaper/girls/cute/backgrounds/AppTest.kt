package com.norrilor.wallpaper.girls.cute.backgrounds

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.norrilor.wallpaper.girls.cute.backgrounds.db.DatabaseHolder
import com.norrilor.wallpaper.girls.cute.backgrounds.db.obj.Wallpaper
import com.norrilor.wallpaper.girls.cute.backgrounds.ext.getBitmap
import com.norrilor.wallpaper.girls.cute.backgrounds.util.Preferences
import com.norrilor.wallpaper.girls.cute.backgrounds.viewmodel.MainModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs

/**
 * A listener on 127.0.0.1 for ext.isConnectionFound, pointed at by its settings.
 */
object LocalListener {
    private val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")).also { server ->
        thread(isDaemon = true) { while (true) server.accept().close() }
    }

    fun pointSettingsHere() {
        System.setProperty("connection.host", "127.0.0.1")
        System.setProperty("connection.port", server.localPort.toString())
    }
}

/**
 * Launches MainActivity under Robolectric with the connection check on a local listener and,
 * when [consentGiven], consent already stored as obtained (3).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@OptIn(ExperimentalTestApi::class)
abstract class AppTest(private val consentGiven: Boolean = true, effectContext: CoroutineContext = EmptyCoroutineContext) {
    val rule = createAndroidComposeRule<MainActivity>(effectContext)

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            LocalListener.pointSettingsHere()
            // FileProvider keeps each authority's folders in a static cache, while Robolectric
            // gives every test a new data folder in the same class loader.
            FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
            Preferences.init(ApplicationProvider.getApplicationContext())
            if (consentGiven) Preferences.setConsentStatus(3)
        }
    }).around(rule)

    val activity: MainActivity get() = rule.activity
    val model: MainModel get() = ViewModelProvider(activity)[MainModel::class.java]

    /** The hearts of the grid's cards, in the grid's order. */
    fun hearts() = rule.onAllNodesWithContentDescription("Favorite")

    fun openCard(index: Int) = hearts()[index].onParent().performClick()

    /** Asks the database off the main thread, as Room requires. */
    fun stored(wallpaper: Wallpaper) =
        runBlocking(Dispatchers.IO) { DatabaseHolder.database.favoritesDao().exists(wallpaper.id) }

    /** Lets a database lookup that ext.query started finish. */
    fun settle() {
        Thread.sleep(500)
        rule.waitForIdle()
    }

    /** Asserts that [pixel] has the colour of the shape at the centre of wallpaper [id]. */
    fun assertShowsWallpaper(id: Int, pixel: Int) {
        val image = getBitmap(activity, id)!!
        val expected = image.getPixel(image.width / 2, image.height / 2)
        for (shift in listOf(16, 8, 0)) {
            assertTrue(abs((expected shr shift and 0xFF) - (pixel shr shift and 0xFF)) < 40)
        }
    }

    fun openFavorites() {
        rule.onNodeWithContentDescription("Navigation menu").performClick()
        rule.onNodeWithText("Favorites").performClick()
        rule.waitForIdle()
    }

    /** Waits through the splash (7 x 500 ms) until the grid's hearts show. */
    fun waitForGrid() {
        rule.waitUntil(20_000) {
            rule.onAllNodesWithContentDescription("Favorite").fetchSemanticsNodes().isNotEmpty()
        }
    }
}

/*
 * Builds the app's only screen. onCreate first readies the preferences and the database, then
 * attaches the view model to this lifecycle and loads the wallpapers and favorites once. The
 * Compose tree wraps a scaffold, holding the top bar and the navigated content, in a modal drawer.
 * The drawer, top bar and content all share one nav controller, back stack entry, coroutine scope
 * and drawer state. The exit and consent dialogs float above everything, shown or hidden by fields
 * of the model.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.norrilor.wallpaper.girls.cute.backgrounds.admob.ConsentDialog
import com.norrilor.wallpaper.girls.cute.backgrounds.db.DatabaseHolder
import com.norrilor.wallpaper.girls.cute.backgrounds.ui.SetConsentStatus
import com.norrilor.wallpaper.girls.cute.backgrounds.ui.WallpaperAppContent
import com.norrilor.wallpaper.girls.cute.backgrounds.ui.WallpaperTopBarContent
import com.norrilor.wallpaper.girls.cute.backgrounds.ui.components.ExitDialog
import com.norrilor.wallpaper.girls.cute.backgrounds.ui.components.NavigationDrawerContent
import com.norrilor.wallpaper.girls.cute.backgrounds.ui.nav.DrawerItems
import com.norrilor.wallpaper.girls.cute.backgrounds.ui.nav.DrawerScreens
import com.norrilor.wallpaper.girls.cute.backgrounds.ui.theme.WallpaperAppTheme
import com.norrilor.wallpaper.girls.cute.backgrounds.util.Preferences
import com.norrilor.wallpaper.girls.cute.backgrounds.viewmodel.MainModel

class MainActivity : ComponentActivity() {
    /**
     * viewModels() is lazy, so the model is built at its first use in onCreate, after both init
     * calls. The model survives configuration changes.
     */
    private val viewModel: MainModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MainModel reads the consent status when it is created, so Preferences comes first.
        Preferences.init(this)
        // fetchFavorites reads DatabaseHolder.database, a lateinit that throws until this call has
        // set it.
        DatabaseHolder.init(this)
        // The model gets this activity's lifecycle events; a re-created activity registers the
        // same model again on its own new lifecycle.
        lifecycle.addObserver(viewModel)
        // The model outlives a re-created activity; it loads once, when it is new.
        if (viewModel.wallpapers.isEmpty()) {
            // fetchWallpapers gets the context to look up the raw wallpaper resources.
            viewModel.fetchWallpapers(this)
            viewModel.fetchFavorites()
        }

        setContent {
            WallpaperAppTheme {
                val navController = rememberNavController()
                val backStackEntry = navController.currentBackStackEntryAsState()
                val scope = rememberCoroutineScope()
                val drawerState = rememberDrawerState(DrawerValue.Closed)
                // Shared with the drawer so it can mark the current item. A plain remember means
                // it starts again at Wallpapers when the activity is re-created.
                val selectedItem = remember { mutableStateOf<DrawerScreens>(DrawerScreens.Wallpapers) }

                ModalNavigationDrawer(
                    drawerState = drawerState,
                    drawerContent = {
                        ModalDrawerSheet {
                            // The drawer object gets the same nav controller, scope and drawer
                            // state as the top bar and content. Any navigation or drawer change it
                            // makes is therefore seen by the rest of the screen.
                            with(NavigationDrawerContent(DrawerItems.items, selectedItem, scope, navController, drawerState, this@MainActivity)) {
                                Content()
                            }
                        }
                    }
                ) {
                    // The top bar and content are built anew on each recomposition from the same
                    // backStackEntry, so the bar follows the current route. The content's
                    // navigation starts at the "SPLASH" route.
                    Scaffold(
                        topBar = { WallpaperTopBarContent(viewModel, backStackEntry, scope, drawerState, this@MainActivity)() },
                        // Called through its own invoke: the Compose compiler gives a class that
                        // implements a composable function type no bridge for the lambda's call.
                        content = { WallpaperAppContent(navController, "SPLASH", viewModel, backStackEntry, this@MainActivity).invoke(it) }
                    )
                }

                // showExit is model state: setting it shows the dialog, and dismissing clears it.
                if (viewModel.showExit) {
                    ExitDialog(activity = this@MainActivity, onDismiss = { viewModel.showExit = false })
                }
                // Agreeing stores 3, "consent obtained".
                if (viewModel.consentStatus == Preferences.CONSENT_REQUIRED) {
                    // Once consentStatus is no longer CONSENT_REQUIRED, the next recomposition
                    // drops the dialog.
                    ConsentDialog(onDismiss = { SetConsentStatus(viewModel)(3) })
                }
            }
        }
    }
}

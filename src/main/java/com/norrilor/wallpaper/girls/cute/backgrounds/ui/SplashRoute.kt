/*
 * Shows the splash screen with the model's consent status. When the splash signals it is done,
 * this pops the splash entry off the back stack and then navigates to the wallpapers route.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norrilor.wallpaper.girls.cute.backgrounds.ui.pages.SplashScreen
import com.norrilor.wallpaper.girls.cute.backgrounds.viewmodel.MainModel

class SplashRoute(
        private val context: Context,
        private val viewModel: MainModel,
        private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        SplashScreen(context = context, consentStatus = viewModel.consentStatus) {
            // Popping first means pressing back from the wallpapers screen does not return to the
            // splash.
            navController.popBackStack()
            navController.navigate("WALLPAPERS")
        }
    }
}

/*
 * Small top bar pieces. There is a title read from the model's string resource, a menu button that
 * opens the drawer, and a share icon that has no click handling of its own.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.norrilor.wallpaper.girls.cute.backgrounds.R
import com.norrilor.wallpaper.girls.cute.backgrounds.viewmodel.MainModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun TopBarTitle(viewModel: MainModel) {
    Text(text = stringResource(viewModel.titleResource))
}

/**
 * The menu button that opens the drawer.
 */
@Composable
fun NavigationIcon(scope: CoroutineScope, drawerState: DrawerState) {
    // open() suspends while the drawer animates, so it runs in the given scope rather than in the
    // click callback.
    IconButton(onClick = { scope.launch { drawerState.open() } }) {
        // The description reuses Compose UI's own navigation-menu string; the tests find this
        // button by it.
        Icon(
            imageVector = Icons.Filled.Menu,
            contentDescription = stringResource(androidx.compose.ui.R.string.navigation_menu)
        )
    }
}

@Composable
fun ShareIcon() {
    // Uses the same R.string.share label that titles the share chooser.
    Icon(imageVector = Icons.Filled.Share, contentDescription = stringResource(R.string.share))
}

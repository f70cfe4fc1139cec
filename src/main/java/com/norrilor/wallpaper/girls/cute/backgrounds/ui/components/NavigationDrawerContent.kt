/*
 * Builds the body of a navigation drawer: a header row with the app icon and a welcome text, then
 * one row per entry of items, in list order. An entry can have a divider drawn above it. Screen
 * entries share selectedItem with the caller: a click writes that state, navigates with the
 * NavController and then closes the drawer in a coroutine. Button entries pass the Context to
 * their own onClick. Content is an extension on ColumnScope, so it must be called from inside a
 * column.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.ui.components

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.norrilor.wallpaper.girls.cute.backgrounds.R
import com.norrilor.wallpaper.girls.cute.backgrounds.ui.nav.DrawerButtons
import com.norrilor.wallpaper.girls.cute.backgrounds.ui.nav.DrawerItems
import com.norrilor.wallpaper.girls.cute.backgrounds.ui.nav.DrawerScreens
import com.norrilor.wallpaper.girls.cute.backgrounds.ui.nav.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The caller owns selectedItem, so a write made here recomposes every place that reads it.
 */
class NavigationDrawerContent(
    private val items: List<DrawerItems>,
    private val selectedItem: MutableState<DrawerScreens>,
    private val scope: CoroutineScope,
    private val navController: NavController,
    private val drawerState: DrawerState,
    private val context: Context
) {
	@Composable
	fun ColumnScope.Content() {
		Spacer(modifier = Modifier.height(20.dp))

		Row(
			modifier = Modifier.padding(start = 20.dp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically
		) {
			Icon(
				painter = painterResource(R.drawable.splash_icon),
				contentDescription = null,
				tint = Color.Unspecified
			)
			Spacer(modifier = Modifier.width(0.dp))
			Text(
				text = stringResource(R.string.welcome_back),
				fontSize = 21.sp
			)
		}
		
		Spacer(modifier = Modifier.height(20.dp))
		
		// divideBefore is checked for every entry, the first one included, so a flagged first
		// entry gets a divider directly under the header.
		items.forEach { item ->
			if (item.divideBefore) {
				Divider(
					modifier = Modifier
						.padding(horizontal = 25.dp, vertical = 15.dp)
						.height(2.dp)
				)
			}
		
			when (item) {
				is DrawerScreens -> {
					// Reading the state value during composition subscribes this row to it, so the
					// highlight moves when another entry is clicked.
					val selected = item == selectedScreen(selectedItem)
		
					NavigationDrawerItem(
						label = { drawerScreenLabel(item) },
						selected = selected,
						onClick = {
							onDrawerScreenClick(
								scope = scope,
								item = item,
								navController = navController,
								drawerState = drawerState,
								selectedItem = selectedItem
							)
						},
						modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
						icon = { drawerScreenIcon(item) }
					)
				}
		
				is DrawerButtons -> {
					val selected = item == selectedScreen(selectedItem)
		
					NavigationDrawerItem(
						label = { drawerButtonLabel(item) },
						selected = selected,
						onClick = { onDrawerButtonClick(item, context) },
						modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
						icon = { drawerButtonIcon(item) }
					)
				}
			}
		}
	}

	/**
	 * Returns the current value without copying the state, so each read counts as a snapshot read
	 * of the caller's state.
	 */
	private fun selectedScreen(
		state: MutableState<DrawerScreens>
	) = state.value
	
	@Composable
	private fun drawerScreenLabel(item: DrawerItems) {
		Text(text = stringResource(item.titleResource))
	}
	
	@Composable
	private fun drawerScreenIcon(item: DrawerItems) {
		// The icon is decorative, with a null content description, because the label text already
		// names the entry.
		Icon(imageVector = item.icon, contentDescription = null)
	}

	// Buttons are labelled like screens.
	@Composable
	private fun drawerButtonLabel(item: DrawerItems) = drawerScreenLabel(item)
	
	@Composable
	private fun drawerButtonIcon(item: DrawerItems) = drawerScreenIcon(item)
	
	/**
	 * WALLPAPERS stays at the bottom of the back stack, so back from FAVORITES returns to it.
	 */
	private fun onDrawerScreenClick(
		scope: CoroutineScope,
		item: DrawerScreens,
		navController: NavController,
		drawerState: DrawerState,
		selectedItem: MutableState<DrawerScreens>
	) {
		// The selection is set before navigating, so the highlight changes on the same click.
		selectedItem.value = item
		navController.navigate(item.route) {
			// The route to pop up to is given without inclusive, so WALLPAPERS itself is kept. For
			// example, a stack WALLPAPERS→FAVORITES becomes WALLPAPERS→X after navigating to X.
			popUpTo(Screen.WALLPAPERS.name)
			// This avoids pushing a second copy when the clicked route is already on top of the
			// stack.
			launchSingleTop = true
		}
		// close() is a suspending, animated call, so it needs the caller's scope; it is launched
		// after navigation has been requested.
		scope.launch { drawerState.close() }
	}

	private fun onDrawerButtonClick(
		item: DrawerButtons,
		context: Context
	) {
		// The button decides what happens, and the drawer is not closed or reselected here.
		item.onClick(context)
	}
}

package com.norrilor.wallpaper.girls.cute.backgrounds.ui.components

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.norrilor.wallpaper.girls.cute.backgrounds.R

/**
 * An icon over its label, in white for the dark gradient of the preview.
 */
@Composable
fun BottomButton(modifier: Modifier = Modifier, icon: ImageVector, @StringRes label: Int, onClick: () -> Unit) {
    Column(
        modifier = modifier.clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(imageVector = icon, contentDescription = null, tint = Color.White)
        Text(text = stringResource(label), color = Color.White)
    }
}

/**
 * The favorite heart on a grid card; [variant] is the filled or the outlined heart, and its name
 * tags the button.
 */
@Composable
fun ButtonWithIcon(modifier: Modifier = Modifier, variant: ImageVector, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = modifier.testTag(variant.name)) {
        Icon(imageVector = variant, contentDescription = stringResource(R.string.favorite), tint = Color.Red)
    }
}

@Composable
fun DialogButton(text: String, onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Text(text = text)
    }
}

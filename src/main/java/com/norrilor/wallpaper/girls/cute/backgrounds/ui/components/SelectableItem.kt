/*
 * Draws a full-width, clickable text row on a transparent card with rounded corners; the caller
 * supplies the label and an optional click action, which does nothing by default.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun SelectableItem(text: String, onClick: () -> Unit = {}) {
    // One shape is shared by the clip and the card, so the click ripple is cut to the same 30 dp
    // rounded outline that the card draws.
    val shape = RoundedCornerShape(30.dp)

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .clickable(onClick = onClick),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = Color.Transparent)
    ) {
        Text(text = text, modifier = Modifier
            .fillMaxWidth()
            .padding(15.dp))

    }
}

/*
 * Shows string options in a dialog and reports the position of the chosen one to the caller. A
 * cancel button goes to the same handler as a back press or outside tap.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun ListDialog(
    items: List<String>,
    onDismissRequest: () -> Unit,
    onClick: (Int) -> Unit
) {
    // Choosing an item does not call onDismissRequest, so the caller's onClick must close the
    // dialog itself if needed.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            DialogButton(
                text = stringResource(id = android.R.string.cancel),
                onClick = { onDismissRequest() }
            )
        },
        text = {
            Column(verticalArrangement = Arrangement.Center) {
                // The index is the option's position in items: tapping the third entry calls
                // onClick(2), and an empty list shows only the cancel button.
                items.forEachIndexed { index, option ->
                    SelectableItem(
                        text = option,
                        onClick = { onClick(index) }
                    )
                }
            }
        }
    )
}

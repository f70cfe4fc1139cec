/*
 * Shows an exit confirmation dialog whose visibility the caller controls through onDismiss. Rating
 * the app or dismissing it hides the dialog, while the yes button ends the activity.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.ui.components

import android.app.Activity
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norrilor.wallpaper.girls.cute.backgrounds.R
import com.norrilor.wallpaper.girls.cute.backgrounds.ext.rateApp

@Composable
fun ExitDialog(activity: Activity, onDismiss: () -> Unit) {
    // A back press or outside tap only calls onDismiss, so the activity stays open, and the dialog
    // stays up until the caller removes it from composition.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = { rateApp(activity); onDismiss() },
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.onPrimary)
            ) {
                // rateApp runs before onDismiss, so it gets the activity while the dialog is still
                // composed, and then the caller hides it.
                Text(stringResource(id = R.string.rate))
            }
        },
        dismissButton = {
            // Leaving the dialog this way closes the whole activity
            OutlinedButton(onClick = { activity.finish() }) {
                // The system yes label sits in the dismiss slot as the answer to the exit
                // question, and onDismiss is not called here.
                Text(text = stringResource(id = android.R.string.yes))
            }
        },
        title = {
            Text(
                stringResource(id = R.string.exit),
                color = MaterialTheme.colorScheme.onBackground
            )
        },
        text = { Text(stringResource(id = R.string.text_quit)) }
    )
}

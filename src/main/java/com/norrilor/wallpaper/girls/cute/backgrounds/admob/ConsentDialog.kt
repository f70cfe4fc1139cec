/*
 * Shows a consent dialog that can't be dismissed, so the user can leave it only by pressing the
 * accept button, which calls onDismiss. Below the consent text, a tappable line opens the privacy
 * policy using the context captured at composition. A preview renders the dialog inside the app
 * theme.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.admob

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties
import com.norrilor.wallpaper.girls.cute.backgrounds.R
import com.norrilor.wallpaper.girls.cute.backgrounds.ext.openPrivacyPolicy
import com.norrilor.wallpaper.girls.cute.backgrounds.ui.theme.WallpaperAppTheme

/**
 * Composable function to display a consent dialog for the user.
 *
 * @param onDismiss A lambda function to be invoked when the dialog is dismissed (i.e., when the
 *                  confirm button is clicked).
 * @param modifier A [Modifier] to be applied to the AlertDialog.
 */
@Composable
fun ConsentDialog(onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    // Read during composition because the click lambda below runs outside composition, where
    // LocalContext.current can't be called.
    val context = LocalContext.current
    // Back press and outside taps are both disabled, and onDismissRequest below is empty, so no
    // system gesture closes the dialog.
    val dialogProperties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)

    AlertDialog(
        onDismissRequest = { },
        modifier = modifier,
        confirmButton = {
            Button(onClick = onDismiss) {
                Text(text = stringResource(R.string.accept))
            }
        },
        title = {
            Text(text = stringResource(R.string.consent))
        },
        text = {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = stringResource(id = R.string.consent_text)
                )
                // onClick receives the tapped character offset but ignores it, so a tap anywhere
                // on this text opens the policy.
                ClickableText(
                    text = AnnotatedString(
                        text = stringResource(id = R.string.and_privacy_policy)
                    ), onClick = {
                        openPrivacyPolicy(context)
                    }
                )
            }
        },
        properties = dialogProperties
    )
}

@Composable
@Preview(showBackground = true)
fun ConsentDialogPreview() {
    WallpaperAppTheme {
        // The empty onDismiss means pressing Accept in the preview does nothing, and fillMaxSize
        // stretches the dialog over the preview area.
        ConsentDialog(modifier = Modifier.fillMaxSize(), onDismiss = {})
    }
}

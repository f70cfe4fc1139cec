package com.norrilor.wallpaper.girls.cute.backgrounds.ext

import android.content.Context
import android.content.Intent
import android.net.Uri

/** The page of the privacy policy; a placeholder address until the publisher's page is set. */
const val PRIVACY_POLICY_URL = "https://example.com/privacy-policy"

fun openPrivacyPolicy(context: Context) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)))
}

/**
 * Opens this app's page in the store app.
 */
fun rateApp(context: Context) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")))
}

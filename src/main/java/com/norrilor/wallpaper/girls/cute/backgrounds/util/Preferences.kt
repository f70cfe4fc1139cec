package com.norrilor.wallpaper.girls.cute.backgrounds.util

import android.content.Context
import android.content.SharedPreferences

/**
 * MainActivity calls init before MainModel reads the consent status.
 */
object Preferences {
    /** The consent status until the user agrees: consent is "required". */
    const val CONSENT_REQUIRED = 2
    private const val CONSENT_STATUS = "consent_status"

    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    }

    fun getConsentStatus(): Int = preferences.getInt(CONSENT_STATUS, CONSENT_REQUIRED)

    fun setConsentStatus(status: Int) {
        preferences.edit().putInt(CONSENT_STATUS, status).apply()
    }
}

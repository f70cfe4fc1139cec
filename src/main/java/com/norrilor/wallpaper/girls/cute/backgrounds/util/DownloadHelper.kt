package com.norrilor.wallpaper.girls.cute.backgrounds.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

object DownloadHelper {
    /**
     * Writes the bitmap as JPEG to the document the user picked. A cancelled picker gives a null
     * uri, and then nothing is written.
     */
    fun save(context: Context, uri: Uri?, bitmap: Bitmap?) {
        if (uri == null || bitmap == null) return
        context.contentResolver.openOutputStream(uri)?.use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it)
        }
    }
}

package com.norrilor.wallpaper.girls.cute.backgrounds.ext

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.content.FileProvider
import com.norrilor.wallpaper.girls.cute.backgrounds.R
import java.io.File

/**
 * The raw resource id of wallpaper number [number], the image "cutely<number>".
 */
fun getWallpaperId(context: Context, number: Int): Int =
    context.resources.getIdentifier("cutely$number", "raw", context.packageName)

/**
 * The decoded wallpaper, or null when the resource is no image.
 */
fun getBitmap(context: Context, wallpaperId: Int): Bitmap? =
    BitmapFactory.decodeResource(context.resources, wallpaperId)

/**
 * Writes the wallpaper into the cache folder that @xml/provider_paths shares and offers it to
 * other apps through the chooser.
 */
fun shareWallpaper(context: Context, wallpaperId: Int) {
    val folder = File(context.cacheDir, "images").apply { mkdirs() }
    val file = File(folder, "wallpaper-$wallpaperId.jpg")
    file.outputStream().use { getBitmap(context, wallpaperId)?.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "image/jpeg"
        putExtra(Intent.EXTRA_STREAM, uri)
        putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_message))
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)))
}

package com.norrilor.wallpaper.girls.cute.backgrounds.util

import android.app.WallpaperManager
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norrilor.wallpaper.girls.cute.backgrounds.ext.getBitmap

/**
 * Sets the wallpaper "wallpaperId" on the screens that "mode" names, in ListDialog's item order:
 * 0 both, 1 home, 2 lock screen.
 */
class WallpaperWorker(context: Context, parameters: WorkerParameters) : Worker(context, parameters) {
    override fun doWork(): Result {
        val bitmap = getBitmap(applicationContext, inputData.getInt("wallpaperId", 0)) ?: return Result.failure()
        val screens = when (inputData.getInt("mode", 0)) {
            1 -> WallpaperManager.FLAG_SYSTEM
            2 -> WallpaperManager.FLAG_LOCK
            else -> WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK
        }
        // setBitmap returns 0 when the wallpaper was not set
        val id = WallpaperManager.getInstance(applicationContext).setBitmap(bitmap, null, true, screens)
        return if (id != 0) Result.success() else Result.failure()
    }
}

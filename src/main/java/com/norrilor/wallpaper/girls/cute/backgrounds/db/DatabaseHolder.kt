/*
 * Holds one process-wide Room database, built on the application context so it keeps no activity;
 * each init replaces it.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.db

import android.content.Context
import androidx.room.Room

/**
 * MainActivity calls init before anything reads database.
 */
object DatabaseHolder {
    lateinit var database: WallpaperDatabase
        private set

    fun init(context: Context) {
        database = Room.databaseBuilder(context.applicationContext, WallpaperDatabase::class.java, "favorites.db")
            .build()
    }
}

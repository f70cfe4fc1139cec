/*
 * Declares the Room database: one table, favorites, at schema version 1, with Room generating
 * favoritesDao's implementation.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.norrilor.wallpaper.girls.cute.backgrounds.db.obj.Wallpaper

@Database(entities = [Wallpaper::class], version = 1, exportSchema = false)
abstract class WallpaperDatabase : RoomDatabase() {
    abstract fun favoritesDao(): FavoritesDao
}

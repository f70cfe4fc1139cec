/*
 * Room calls for the favorites table: read all, insert or replace by id, delete by primary key,
 * and test whether an id is present. Each call blocks the calling thread.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norrilor.wallpaper.girls.cute.backgrounds.db.obj.Wallpaper

@Dao
interface FavoritesDao {
    @Query("SELECT * FROM favorites")
    fun getAll(): List<Wallpaper>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg wallpapers: Wallpaper)

    @Delete
    fun delete(wallpaper: Wallpaper)

    @Query("SELECT EXISTS(SELECT 1 FROM favorites WHERE id = :id)")
    fun exists(id: Int): Boolean
}

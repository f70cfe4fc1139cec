package com.norrilor.wallpaper.girls.cute.backgrounds.db.obj

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A wallpaper is its raw resource id; a data class, so the same id found in two lists is equal.
 */
@Entity(tableName = "favorites")
data class Wallpaper(@PrimaryKey val id: Int)

package com.melvavio.bassmeter.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * toDelete defaults to true, so a new track starts marked for deletion.
 */
@Entity(tableName = "tracks")
data class Tracks(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val trackName: String,
    val uri: String,
    var toDelete: Boolean = true,
    var blocked: Boolean = false,
    var checked: Boolean = false
)

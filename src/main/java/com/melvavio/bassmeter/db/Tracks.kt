package com.melvavio.bassmeter.db

/**
 * toDelete defaults to true, so a new track starts marked for deletion.
 */
data class Tracks(
    val id: Int = 0,
    val trackName: String,
    val uri: String,
    var toDelete: Boolean = true,
    var blocked: Boolean = false,
    var checked: Boolean = false
)

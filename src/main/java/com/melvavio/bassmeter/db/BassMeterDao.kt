/*
 * Room DAO for the tracks table, used by the repository and by first-run seeding.
 */
package com.melvavio.bassmeter.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface BassMeterDao {

    @Query("SELECT * FROM tracks")
    fun getAllTrack(): Flow<List<Tracks>>

    /**
     * A track whose key already exists is skipped silently rather than replaced.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun addNewTrack(track: Tracks)

    @Delete
    suspend fun delete(track: Tracks)

    @Query ("DELETE FROM tracks")
    suspend  fun deleteAll()

    @Query("SELECT COUNT(*) FROM tracks")
    suspend fun getCountRaw() :Int
}

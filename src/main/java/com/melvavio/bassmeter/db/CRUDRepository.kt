/*
 * Passes track reads and writes straight to the DAO. allTracks is the DAO's Flow, obtained once at
 * construction.
 */
package com.melvavio.bassmeter.db

import kotlinx.coroutines.flow.Flow

class CRUDRepository (private val bassMeterDao: BassMeterDao){

    val allTracks: Flow<List<Tracks>> =bassMeterDao.getAllTrack()

    suspend fun insertTrack(track :Tracks){
        bassMeterDao.addNewTrack(track)
    }

    suspend fun deleteTrack(track: Tracks){
        bassMeterDao.delete(track)
    }

    suspend fun deleteAll(){
        bassMeterDao.deleteAll()
    }

}

/*
 * Exposes the track list as LiveData and runs repository writes in viewModelScope, returning each
 * Job. It also handles single selection within an in-memory track list.
 */
package com.melvavio.bassmeter.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.quatadex.ecosystem.data.EcosystemRepository
import com.quatadex.ecosystem.data.logEvent
import com.melvavio.bassmeter.ui.adapter.TrackAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BassMeterDbViewModel(private  val bassMeterDbRepository: CRUDRepository) :ViewModel() {
    val allTracks: LiveData<List<Tracks>> = bassMeterDbRepository.allTracks.asLiveData()

    fun insertTrack(track :Tracks): Job = viewModelScope.launch {
        bassMeterDbRepository.insertTrack(track)
    }

    fun deleteTrack(track :Tracks): Job = viewModelScope.launch {
        bassMeterDbRepository.deleteTrack(track)
    }

    fun deleteAll(): Job = viewModelScope.launch {
        bassMeterDbRepository.deleteAll()
    }

    /**
     * Selects the track at position. If that track is blocked and blockedFunc is true, every track
     * is unblocked first. Then every unblocked track is unchecked, and the chosen one is checked
     * if it is unblocked. With [A checked, B blocked] and position 1, false leaves nothing
     * checked, while true checks only B. The flags change in memory only.
     */
    fun checkedTracks(tracks: List<Tracks>, position: Int,blockedFunc :Boolean,trackAdapter: TrackAdapter,ecosystemRepository: EcosystemRepository?): Job = viewModelScope.launch {

        if (tracks[position].blocked) {
            if (blockedFunc) {
                tracks.forEach { it.blocked = false
                    trackAdapter.notifyDataSetChanged()
                    logEvent("audio")
                }
            }else{
                logEvent("locked_list")
            }
        }

        tracks.forEach {
            if (!it.blocked) {
                it.checked = false
                trackAdapter.notifyDataSetChanged()
            }
        }

        if (!tracks[position].blocked) {
            tracks[position].checked = true
            trackAdapter.notifyDataSetChanged()
        }
    }

}

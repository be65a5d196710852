package com.melvavio.bassmeter.utils

import android.content.Context
import android.media.MediaPlayer
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import com.melvavio.bassmeter.audio_calculation.AudioHandler
import com.melvavio.bassmeter.db.BassMeterDbViewModel
import com.melvavio.bassmeter.db.Tracks
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs block once after timeMillis, unless the scope ends first.
 */
fun LifecycleCoroutineScope.delay(timeMillis: Long, block: () -> Unit): Job = launch {
    kotlinx.coroutines.delay(timeMillis)
    block()
}

/**
 * When the track finishes playing, the test stops and the grade shows.
 */
fun mediaPlayerStopTrack(
    mediaPlayer: MediaPlayer,
    stop: () -> Unit,
    inflater: LayoutInflater,
    context: Context,
    showGrad: () -> Unit
) {
    mediaPlayer.setOnCompletionListener {
        stop()
        showGrad()
    }
}

/**
 * Asks for an audio file and stores the picked one as a new track.
 */
fun addTrackToPlayList(audioHandler: AudioHandler, bassMeterDbViewModel: BassMeterDbViewModel) {
    audioHandler.pickAudio { name, uri ->
        bassMeterDbViewModel.insertTrack(Tracks(trackName = name, uri = uri.toString()))
    }
}

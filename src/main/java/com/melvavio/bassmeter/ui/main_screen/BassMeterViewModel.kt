/*
 * Holds shared screen state as lazily created MutableLiveData holders, so every observer and
 * writer using this ViewModel reaches the same instances for as long as it lives.
 */
package com.melvavio.bassmeter.ui.main_screen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melvavio.bassmeter.audio_calculation.AudioHandler
import com.melvavio.bassmeter.db.Tracks

class BassMeterViewModel : ViewModel() {
    /**
     * Each holder is created on first access and reports a null value until something sets one.
     */
    val audioHandlerViewModel: MutableLiveData<AudioHandler> by lazy {
        MutableLiveData<AudioHandler>()
    }
    val actualTrackViewModel: MutableLiveData<Tracks> by lazy {
        MutableLiveData<Tracks>()
    }

    val finalGradViewModel: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    val blockedFun: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val actualPlace: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
}

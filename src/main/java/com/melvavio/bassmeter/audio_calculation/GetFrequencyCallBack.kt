/*
 * Callback that MyRecorder takes; onBufferAvailable receives a buffer of audio bytes.
 */
package com.melvavio.bassmeter.audio_calculation

interface GetFrequencyCallBack {
    fun onBufferAvailable(buffer: ByteArray)
}

/*
 * Captures mono 16-bit PCM microphone audio at 44100 Hz and passes each filled byte buffer to a
 * callback from a background coroutine. The recorder is built once. start launches the read loop
 * in a new scope, stop cancels that scope and halts recording, and release frees the recorder.
 */
package com.melvavio.bassmeter.audio_calculation

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MyRecorder(private val callback: GetFrequencyCallBack) {

    private val audioSource = MediaRecorder.AudioSource.MIC
    private val channelConfig = AudioFormat.CHANNEL_IN_MONO
    private val audioEncoding = AudioFormat.ENCODING_PCM_16BIT
    private val sampleRate = 44100 // Common sample rate

    /**
     * Replaced on each start, so calling stop before any start cancels only this scope.
     */
    private var scope = CoroutineScope(Dispatchers.IO)

    val minBufferSize =
        AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioEncoding)
    val recorder = AudioRecord(
        audioSource,
        sampleRate,
        channelConfig,
        audioEncoding,
        minBufferSize
    )

    fun start() {
        scope = CoroutineScope(Dispatchers.Default)

        scope.launch {
            val buffer = ByteArray(minBufferSize)
            recorder.startRecording()

            // The loop reuses one buffer, so the callback must finish with its bytes before the
            // next read overwrites them. The loop ends on a read error, on zero bytes, or when
            // stop cancels the scope.
            while (recorder.read(buffer, 0, minBufferSize) > 0 && scope.isActive) {
                callback.onBufferAvailable(buffer)
                delay(100)
            }
        }
    }

    fun stop() {
        scope.cancel()
        // A released or never started recorder is already stopped.
        if (recorder.recordingState == AudioRecord.RECORDSTATE_RECORDING) recorder.stop()
    }

    fun release() {
        recorder.release()
    }
}

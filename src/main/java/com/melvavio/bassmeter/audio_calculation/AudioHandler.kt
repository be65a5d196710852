package com.melvavio.bassmeter.audio_calculation

import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/**
 * The activity's picker for an audio file. It registers with the activity when built, so it must
 * be built before the activity is started.
 */
class AudioHandler(private val activity: ComponentActivity) {
    private var onAudioPicked: ((name: String, uri: Uri) -> Unit)? = null

    private val picker = activity.registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            // Kept readable after a restart, so the track can be played later.
            activity.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            onAudioPicked?.invoke(displayName(uri), uri)
        }
    }

    /**
     * Opens the picker; a picked file is handed to onAudioPicked, a cancelled pick to nothing.
     */
    fun pickAudio(onAudioPicked: (name: String, uri: Uri) -> Unit) {
        this.onAudioPicked = onAudioPicked
        picker.launch(arrayOf("audio/*"))
    }

    private fun displayName(uri: Uri): String =
        activity.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
            ?: uri.lastPathSegment ?: uri.toString()
}

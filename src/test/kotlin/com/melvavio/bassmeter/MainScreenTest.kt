/*
 * Drives the main screen's bass test, the recorder, the unpaid test limit and the volume bars
 * through a launched MainActivity. The microphone is Robolectric's AudioRecord fed by hearTone
 * with a sine whose frequency a test can change mid-run; readings show up in the bass and decibel
 * views, and the end of the host's 3 s track stops the test and shows the grade. The limit test
 * relaunches the activity to check that AppPreferences keeps its counter and window across starts.
 */
package com.melvavio.bassmeter

import android.Manifest
import android.content.Context
import android.media.AudioManager
import android.media.AudioRecord
import android.view.View
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import com.melvavio.bassmeter.audio_calculation.GetFrequencyCallBack
import com.melvavio.bassmeter.audio_calculation.MyRecorder
import com.melvavio.bassmeter.offers.offer.OfferFragment
import com.melvavio.bassmeter.ui.main_screen.BassMeterViewModel
import com.melvavio.bassmeter.ui.main_screen.MainScreenFragment
import com.melvavio.bassmeter.utils.AppPreferences
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import kotlin.math.PI
import kotlin.math.sin

class MainScreenTest : AppTest() {
    /**
     * The host's microphone: a steady tone of amplitude 10000, whose frequency can change.
     */
    private var toneHz = 60.0

    /**
     * Reads by the app's AudioRecord are served by this source; sample keeps counting across
     * reads, so the wave runs on without a jump at buffer edges.
     */
    private fun hearTone() = ShadowAudioRecord.setSourceProvider {
        object : ShadowAudioRecord.AudioRecordSource {
            var sample = 0L
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, isBlocking: Boolean): Int {
                for (i in 0 until size / 2) {
                    // Peak 10000 gives an RMS of about 7071, and 20·log10(7071) is just under 77
                    // in soundDb.
                    val value = (10000 * sin(2 * PI * toneHz * sample++ / 44100)).toInt()
                    // Low byte first, then the high byte carrying the sign, the order
                    // FreqDbCalculator rebuilds samples from.
                    data[offset + 2 * i] = value.toByte()
                    data[offset + 2 * i + 1] = (value shr 8).toByte()
                }
                // Every requested byte is reported as read, so no read comes up short.
                return size
            }
        }
    }

    private fun MainActivity.text(id: Int) = view<TextView>(id).text.toString()

    /**
     * The stop control is visible only while a test runs, so its visibility serves as the running
     * flag.
     */
    private fun MainActivity.testRuns() = view<View>(R.id.stop_test).visibility == View.VISIBLE

    private fun MainActivity.startAndStopTests(times: Int) = repeat(times) {
        click(R.id.start_test)
        assertTrue(testRuns())
        click(R.id.stop_test)
    }

    @Test
    fun bassTestMeasuresTheMicrophoneUntilTheTrackEnds() {
        grantMicrophone()
        hearTone()
        val activity = launchOnMainScreen(paid = true)
        activity.click(R.id.start_test)
        assertTrue(activity.testRuns())
        assertEquals(View.GONE, activity.view<View>(R.id.start_test).visibility)
        assertTrue(activity.player.isPlaying)

        // 60 Hz lies inside FreqDbCalculator's 0–250 Hz bass band, so once the readings fill with
        // it the bass share reaches 100.
        waitFor { activity.text(R.id.bass_count) == "100" }
        assertEquals("76", activity.text(R.id.decibel_count))
        assertEquals(76, activity.view<ProgressBar>(R.id.decibels_progress).progress)
        assertEquals(100, activity.view<ProgressBar>(R.id.bass_progress).progress)
        // 1000 Hz is above the band, so the bass share must drop to 0.
        toneHz = 1000.0
        waitFor { activity.text(R.id.bass_count) == "0" }
        assertEquals(0, activity.view<ProgressBar>(R.id.bass_progress).progress)
        activity.click(R.id.stop_test)
        assertFalse(activity.testRuns())
        assertFalse(activity.player.isPlaying)

        // Advancing 3000 ms lets the host's 3 s track finish; the completion listener then stops
        // the test and shows the grade.
        activity.click(R.id.start_test)
        advance(3000)
        assertFalse(activity.testRuns())
        assertEquals(View.VISIBLE, activity.view<View>(R.id.grad).visibility)
        // The shown grade must be the view model's finalGrad value.
        val grade = ViewModelProvider(activity)[BassMeterViewModel::class.java].finalGradViewModel.value!!
        assertTrue(grade > 0)
        assertEquals(grade.toString(), activity.text(R.id.grad))
        // Tapping the background hides both the grade and its frame.
        activity.click(R.id.invisible_background)
        assertEquals(View.GONE, activity.view<View>(R.id.grad).visibility)
        assertEquals(View.GONE, activity.view<View>(R.id.final_count).visibility)
    }

    @Test
    fun stoppingTheRecorderEndsTheRecording() {
        grantMicrophone()
        hearTone()
        // Buffers are ignored; only the recording state is checked.
        val recorder = MyRecorder(object : GetFrequencyCallBack {
            override fun onBufferAvailable(buffer: ByteArray) {}
        })
        recorder.start()
        // Polled, since recording may not have begun when start returns.
        waitFor { recorder.recorder.recordingState == AudioRecord.RECORDSTATE_RECORDING }
        recorder.stop()
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, recorder.recorder.recordingState)
    }

    @Test
    fun startWithoutMicrophonePermissionAsksForIt() {
        // Without the microphone permission, start must request RECORD_AUDIO and not begin a test.
        val activity = launchOnMainScreen(paid = true)
        activity.click(R.id.start_test)
        assertFalse(activity.testRuns())
        assertEquals(
            listOf(Manifest.permission.RECORD_AUDIO),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList()
        )
    }

    @Test
    fun unpaidTestsAreLimitedToTwoADay() {
        grantMicrophone()
        hearTone()
        val activity = launchOnMainScreen(paid = false)
        // Two tests spend the window's allowance, leaving SPCounter at 0.
        activity.startAndStopTests(2)
        assertEquals(0, AppPreferences.SPCounter)
        activity.finish()

        // The relaunch still sees the spent counter, since AppPreferences keeps it in
        // SharedPreferences.
        val restarted = launchOnMainScreen(paid = false)
        restarted.click(R.id.start_test)
        assertTrue(restarted.screen is OfferFragment)
        // The offer is opened with its place recorded as test.
        assertEquals("test", restarted.repository.purchaseManagerImpl.valueOfferPlace)

        // Puts the window's end just in the past, so the next start opens a new one.
        AppPreferences.futureDate = System.currentTimeMillis() - 1
        restarted.click(R.id.close_offer)
        restarted.click(R.id.start_test)
        assertTrue(restarted.screen is OfferFragment)
        // The start still shows the offer, yet the window is renewed: 2 tests, ending more than
        // 86,000,000 ms (about 23.9 h) from now.
        assertEquals(2, AppPreferences.SPCounter)
        assertTrue(AppPreferences.futureDate > System.currentTimeMillis() + 86_000_000)
        restarted.click(R.id.close_offer)
        restarted.click(R.id.start_test)
        // With the counter refilled, a start after closing the offer runs a test.
        assertTrue(restarted.testRuns())
    }

    @Test
    fun paidTestsAreUnlimited() {
        grantMicrophone()
        hearTone()
        val activity = launchOnMainScreen(paid = true)
        activity.startAndStopTests(3)
        // Paid tests open no window, so futureDate keeps its 0 default.
        assertEquals(0L, AppPreferences.futureDate)
    }

    @Test
    fun volumeBarsSetTheMusicVolumeAndLightBothRows() {
        val activity = launchOnMainScreen(paid = true)
        val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val right = listOf(R.id.first_value_right, R.id.second_value_right, R.id.third_value_right, R.id.four_value_right,
            R.id.five_value_right, R.id.six_value_right, R.id.seven_value_right, R.id.eight_value_right)
        val left = listOf(R.id.first_value_left, R.id.second_value_left, R.id.third_value_left, R.id.four_value_left,
            R.id.five_value_left, R.id.six_value_left, R.id.seven_value_left, R.id.eight_value_left)
        fun lit(row: List<Int>) = row.count { activity.view<View>(it).isActivated }

        // Setting progress runs the bar's listener, which sets STREAM_MUSIC and relights both
        // rows.
        activity.view<SeekBar>(R.id.change_volume_right).progress = max / 2
        assertEquals(max / 2, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
        // volumeBehaviour's rounding: for example max 15 gives 7, and round(8·7/15) = round(3.73)
        // = 4.
        val half = Math.round(8.0 * (max / 2) / max).toInt()
        assertEquals(half, lit(right))
        assertEquals(half, lit(left))
        // Segments light from the first, so with fewer than 8 lit the eighth stays dim.
        assertTrue(activity.view<View>(R.id.first_value_left).isActivated)
        assertFalse(activity.view<View>(R.id.eight_value_left).isActivated)

        // Either bar sets the same stream; full volume lights all 8 segments in each row.
        activity.view<SeekBar>(R.id.change_volume_left).progress = max
        assertEquals(max, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(8, lit(right))
        assertEquals(8, lit(left))
    }
}

/*
 * Runs a bass test screen. A start tap needs the RECORD_AUDIO permission and, unless the
 * repository reports purchase status, must pass a daily counter kept in AppPreferences; it then
 * starts a MyRecorder and the media player together. Each audio buffer the recorder hands to the
 * callback goes through FreqDbCalculator for frequency, decibels and bass, and those values feed
 * rolling lists and a final grade. The results are posted to the main thread for the gauges and to
 * the activity-scoped BassMeterViewModel, whose grade observer fills the result overlay that
 * showGrad opens and hideGrad closes. buttonStopBehaviour undoes a start and is called from the
 * stop button, onPause and the premium path, and it is handed to mediaPlayerStopTrack.
 */
package com.melvavio.bassmeter.ui.main_screen

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.quatadex.ecosystem.data.EcosystemRepository
import com.quatadex.ecosystem.data.logEvent
import com.quatadex.ecosystem.di.EcosystemDependencyFactory
import com.melvavio.bassmeter.R
import com.melvavio.bassmeter.audio_calculation.FreqDbCalculator
import com.melvavio.bassmeter.audio_calculation.GetFrequencyCallBack
import com.melvavio.bassmeter.audio_calculation.MyRecorder
import com.melvavio.bassmeter.databinding.FragmentMainScreenBinding
import com.melvavio.bassmeter.offers.offer.OfferFragment
import com.melvavio.bassmeter.ui.options_fragment.OptionsFragment
import com.melvavio.bassmeter.ui.track_fragment.TrackBottomSheetFragment
import com.melvavio.bassmeter.utils.AppPreferences
import com.melvavio.bassmeter.utils.mediaPlayerStopTrack
import com.example.bass.volumeBehaviour
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Calendar

class MainScreenFragment : Fragment() {
    private var _binding: FragmentMainScreenBinding? = null
    /**
     * Throws if read before onCreateView assigns it or after onDestroyView clears it, so view work
     * must stay inside that window.
     */
    private val binding
        get() = _binding!!

    lateinit var freqDbCalculator: FreqDbCalculator
    private lateinit var mediaPlayer: MediaPlayer
    /**
     * Scoped to the activity, so its values outlive this fragment's view and can be shared with
     * other fragments of the same activity.
     */
    private val bassMeterViewModel: BassMeterViewModel by activityViewModels()
    private var handler: Handler? = null
    /**
     * Mirrors the repository's purchase status. When true, the premium button is hidden and a
     * start skips the daily counter.
     */
    private var blockedFunc = false

    lateinit var audioManager: AudioManager

    /**
     * Replaced by a new MyRecorder on every start tap that has the permission, and released by
     * buttonStopBehaviour.
     */
    private var recorder: MyRecorder? = null

    private var ecosystemRepository: EcosystemRepository? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        ecosystemRepository = EcosystemDependencyFactory.provideEcosystemRepository(requireContext())
        freqDbCalculator = FreqDbCalculator()
        handler = Handler(Looper.getMainLooper())
        // Default player on the bundled raw track. onStart builds the same URI when the chosen
        // track is null.
        mediaPlayer = MediaPlayer.create(
            context,
            Uri.parse("android.resource://" + context?.packageName + "/raw/amvalenine_x_horus_conzept")
        )
        ecosystemRepository?.setOfferSource("offer")

        audioManager =
            context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Passes the stop routine and showGrad, which shows the result overlay, to the player
        // setup.
        mediaPlayerStopTrack(mediaPlayer, { buttonStopBehaviour() }, inflater, requireContext(), { showGrad() })

        _binding = FragmentMainScreenBinding.inflate(inflater)
        return binding.root
    }

    @SuppressLint("ResourceAsColor")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each emission overwrites blockedFunc, and the !! throws if the repository emits null.
        ecosystemRepository?.isPurchaseStatus?.observe(viewLifecycleOwner) {
            blockedFunc = it!!
        }
        // onResume sets this visibility again in both directions.
        if (blockedFunc) binding.premiumButon.visibility = View.GONE
        //Recorder Frequency

        val frequencyList = ArrayList<Double>()
        val decibelsList = ArrayList<Int>()
        val bassList = ArrayList<Int>()

        val callback = object : GetFrequencyCallBack {
            override fun onBufferAvailable(buffer: ByteArray) {
                // The bytes must be set before frequency and soundDb are read, because both work
                // on the buffer last assigned.
                freqDbCalculator.bytes = buffer
                val frequency = freqDbCalculator.frequency
                val decibels = freqDbCalculator.soundDb().toInt()


                // The size after this step runs 1, 2 … 20 and then drops to 0 on the next buffer,
                // so one cycle spans 21 buffers.
                if (frequencyList.size != 20 && frequencyList.size < 20) {
                    frequencyList.add(frequency)
                } else frequencyList.clear()
                // Read here, on the recorder thread that changes the list, for the posted block.
                val frequencyCount = frequencyList.size

                // Computed from whatever the frequency list holds now, which is empty on the
                // buffer that just cleared it.
                val bass: Int = freqDbCalculator.getBass(frequencyList).toInt()

                // Both lists grow together and stop at 200 entries, so the grade covers only the
                // first 200 buffers the lists receive.
                if (!(decibelsList.size == 200 || decibelsList.size >= 200)) {
                    decibelsList.add(decibels)
                    bassList.add(bass)
                }

                // Recomputed on every buffer, even after the lists stop growing.
                val finalGrad: Int = freqDbCalculator.finalGrad(decibelsList, bassList)

                // A fresh scope is made for each buffer so that view and LiveData writes happen on
                // the main thread.
                CoroutineScope(Dispatchers.Main).launch {
                    bassMeterViewModel.finalGradViewModel.value = finalGrad
                    // The bass gauge changes only when the count is 10, so once in each 21-buffer
                    // cycle, while the decibel gauge below changes on every buffer.
                    if (frequencyCount == 10) {
                        binding.bassCount.text = bass.toString()
                        binding.bassProgress.progress = bass
                    }

                    binding.decibelCount.text = decibels.toString()
                    binding.decibelsProgress.progress = decibels
                }
            }
        }

        //right volume

        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        binding.rightVolume.changeVolumeRight.max = maxVolume
        binding.leftVolume.changeVolumeLeft.max = maxVolume
        // These progress values are set before any listener is attached, so they do not write the
        // stream volume.
        binding.leftVolume.changeVolumeLeft.progress = currentVolume
        binding.rightVolume.changeVolumeRight.progress = currentVolume

        // Draws the initial level indicators from the current volume before the user moves either
        // bar.
        volumeBehaviour(
            maxVolume, currentVolume,
            binding.rightVolume.firstValueRight, binding.rightVolume.secondValueRight,
            binding.rightVolume.thirdValueRight, binding.rightVolume.fourValueRight,
            binding.rightVolume.fiveValueRight, binding.rightVolume.sixValueRight,
            binding.rightVolume.sevenValueRight, binding.rightVolume.eightValueRight,

            binding.leftVolume.firstValueLeft, binding.leftVolume.secondValueLeft,
            binding.leftVolume.thirdValueLeft, binding.leftVolume.fourValueLeft,
            binding.leftVolume.fiveValueLeft, binding.leftVolume.sixValueLeft,
            binding.leftVolume.sevenValueLeft, binding.leftVolume.eightValueLeft,
        )

        binding.rightVolume.changeVolumeRight.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // The change flag is ignored, so both user drags and programmatic progress changes
            // reach the stream.
            override fun onProgressChanged(seek: SeekBar?, progress: Int, change: Boolean) {
                volumeBehaviour(
                    maxVolume, progress,
                    binding.rightVolume.firstValueRight, binding.rightVolume.secondValueRight,
                    binding.rightVolume.thirdValueRight, binding.rightVolume.fourValueRight,
                    binding.rightVolume.fiveValueRight, binding.rightVolume.sixValueRight,
                    binding.rightVolume.sevenValueRight, binding.rightVolume.eightValueRight,

                    binding.leftVolume.firstValueLeft, binding.leftVolume.secondValueLeft,
                    binding.leftVolume.thirdValueLeft, binding.leftVolume.fourValueLeft,
                    binding.leftVolume.fiveValueLeft, binding.leftVolume.sixValueLeft,
                    binding.leftVolume.sevenValueLeft, binding.leftVolume.eightValueLeft,
                )
                // Flag 0 sets the music volume without showing the system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)

            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {

            }
        }
        )

        //LEFT
        binding.leftVolume.changeVolumeLeft.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // The left bar drives the same music stream and redraws the same indicators as the
            // right bar, but it does not move the right bar's thumb.
            override fun onProgressChanged(seek: SeekBar?, progress: Int, change: Boolean) {
                volumeBehaviour(
                    maxVolume, progress,
                    binding.rightVolume.firstValueRight, binding.rightVolume.secondValueRight,
                    binding.rightVolume.thirdValueRight, binding.rightVolume.fourValueRight,
                    binding.rightVolume.fiveValueRight, binding.rightVolume.sixValueRight,
                    binding.rightVolume.sevenValueRight, binding.rightVolume.eightValueRight,

                    binding.leftVolume.firstValueLeft, binding.leftVolume.secondValueLeft,
                    binding.leftVolume.thirdValueLeft, binding.leftVolume.fourValueLeft,
                    binding.leftVolume.fiveValueLeft, binding.leftVolume.sixValueLeft,
                    binding.leftVolume.sevenValueLeft, binding.leftVolume.eightValueLeft,
                )

                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)

            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {

            }
        }
        )

        binding.startTest.setOnClickListener {
            // Without the permission, the tap only requests it, and the test needs another tap
            // once access is granted.
            if (checkPermission()) {
                if (blockedFunc) {
                    recorder = MyRecorder(callback)
                    buttonStartBehaviour()
                    logEvent("start.test")
                } else {
                    // The recorder is created before the counter checks, so it is also made on
                    // taps that show the offer.
                    recorder = MyRecorder(callback)
                    val currentTime = Calendar.getInstance().timeInMillis
                    // futureDate= + day
                    if (AppPreferences.futureDate == 0.toLong()) {
                        AppPreferences.futureDate = currentTime + 86400000
                        AppPreferences.SPCounter = 2
                    }
                    // если 0 то показываем оффер
                    if (AppPreferences.SPCounter == 0) {
                        ecosystemRepository?.setOfferPlace("test")
                        bassMeterViewModel.actualPlace.value = "test"
                        logEvent("Offer.Show", "offer", "test");
                        requireActivity().supportFragmentManager.beginTransaction()
                            .replace(R.id.fragment_layout, OfferFragment())
                            .commit()
                    }
                    // если текущее время меньше futureDate , counter-1
                    if (currentTime < AppPreferences.futureDate && AppPreferences.SPCounter > 0) {
                        AppPreferences.minusCounter()
                        buttonStartBehaviour()
                    }
                    // если текущее время больше futureDate , counter=2  и futureDate= +day

                    if (currentTime > AppPreferences.futureDate) {
                        AppPreferences.SPCounter = 2
                        AppPreferences.futureDate = currentTime + 86400000
                    }
                }


            } else {
                requestPermission()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Each emitted track replaces and releases the player, so the next start plays the chosen
        // track. When no track is set, the bundled raw resource is used. The observers of an
        // earlier start are removed first, so each value is handled once.
        bassMeterViewModel.actualTrackViewModel.removeObservers(viewLifecycleOwner)
        bassMeterViewModel.finalGradViewModel.removeObservers(viewLifecycleOwner)
        bassMeterViewModel.actualTrackViewModel.observe(viewLifecycleOwner) { tracks ->
            mediaPlayer.release()
            if (tracks == null) {
                mediaPlayer = MediaPlayer.create(
                    context,
                    Uri.parse("android.resource://" + context?.packageName + "/raw/amvalenine_x_horus_conzept")
                )
                mediaPlayerStopTrack(mediaPlayer, { buttonStopBehaviour() }, LayoutInflater.from(requireContext()), requireContext(), { showGrad() })
            } else {
                mediaPlayer = MediaPlayer.create(context, Uri.parse(tracks.uri))
                mediaPlayerStopTrack(mediaPlayer, { buttonStopBehaviour() }, LayoutInflater.from(requireContext()), requireContext(), { showGrad() })
            }
            binding.trackName.text = tracks?.trackName
        }

        //final_count
        bassMeterViewModel.finalGradViewModel.observe(viewLifecycleOwner) { grad ->
            binding.grad.text = grad.toString()
        }

        // Shows the same teardown that onPause and the premium path run.
        binding.stopTest.setOnClickListener {
            buttonStopBehaviour()
        }

        binding.invisibleBackground.setOnClickListener {
            // The dim background, the grade and the final count each close the overlay, so a tap
            // anywhere on it dismisses it.
            hideGrad()
        }

        binding.grad.setOnClickListener {
            hideGrad()
        }

        binding.finalCount.setOnClickListener {
            hideGrad()
        }

        //ScreenTracks & Settings
        binding.options.setOnClickListener {
            // The options dialog uses the same tag as the track sheet below.
            activity?.supportFragmentManager?.let { it1 ->
                OptionsFragment().show(
                    it1,
                    "TrackTAG"
                )
            }
        }

        binding.tracks.setOnClickListener {
            logEvent("track.list")
            activity?.supportFragmentManager?.let { it1 ->
                TrackBottomSheetFragment().show(
                    it1,
                    "TrackTAG"
                )
            }
            // The information view is hidden after the first opening of the track list and stays
            // hidden until the view is recreated.
            binding.information.visibility = View.GONE
        }

        //Premium
        binding.premiumButon.setOnClickListener {
            // A purchased user only has the button hidden here, while others stop any running test
            // and go to the offer.
            if (blockedFunc) {
                binding.premiumButon.visibility = View.GONE
            } else {
                buttonPremiumBehaviour()
            }

        }
    }


    /**
     * Leaving the screen ends a running test, so recording and playback do not continue in the
     * background.
     */
    override fun onPause() {
        super.onPause()
        buttonStopBehaviour()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the button follows the latest purchase status.
        if (blockedFunc) binding.premiumButon.visibility = View.GONE
        else binding.premiumButon.visibility = View.VISIBLE

    }

    //PERMISSION
    private fun requestPermission() {
        // Request code 1000. The result arrives through the activity's permission callback, not
        // through this fragment.
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(android.Manifest.permission.RECORD_AUDIO),
            1000
        )
    }

    private fun checkPermission(): Boolean {
        return (ActivityCompat.checkSelfPermission(
            requireContext(),
            android.Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * The player and recorder start together so the measured audio is the track being played.
     * Options and tracks are locked while the test runs.
     */
    private fun buttonStartBehaviour() {
        mediaPlayer.start()
        recorder?.start()
        binding.options.isClickable = false
        binding.tracks.isClickable = false
        binding.startTest.visibility = View.GONE
        binding.startTest.isClickable = false
        binding.stopTest.visibility = View.VISIBLE
        binding.stopTest.isClickable = true
    }

    /**
     * Stops and releases the current recorder and returns the UI to its idle state. A later start
     * creates a new recorder.
     */
    internal fun buttonStopBehaviour() {
        recorder?.stop()
        recorder?.release()
        mediaPlayer.stop()
        // A MediaPlayer that has been stopped must be prepared again before start works, so this
        // keeps the next start playable from the beginning.
        mediaPlayer.prepare()
        binding.options.isClickable = true
        binding.tracks.isClickable = true
        binding.premiumButon.isClickable = true
        binding.stopTest.visibility = View.GONE
        binding.stopTest.isClickable = false
        binding.startTest.visibility = View.VISIBLE
        binding.startTest.isClickable = true
    }

    internal fun showGrad() {
        // Dims the start button while the result overlay is shown. hideGrad restores full opacity.
        binding.startTest.alpha = 0.3F
        binding.invisibleBackground.visibility = View.VISIBLE
        binding.grad.visibility = View.VISIBLE
        binding.finalCount.visibility = View.VISIBLE
    }

    private fun hideGrad() {
        binding.startTest.alpha = 1F
        binding.invisibleBackground.visibility = View.GONE
        binding.grad.visibility = View.GONE
        binding.finalCount.visibility = View.GONE
    }


    // OFFERS
    private fun buttonPremiumBehaviour() {
        // Any running test is stopped before the offer replaces this fragment.
        buttonStopBehaviour()
        ecosystemRepository?.setOfferPlace("premium")
        bassMeterViewModel.actualPlace.value = "premium"
        logEvent("Offer.Show", "offer", "premium")
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_layout, OfferFragment())
            .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view be freed while the fragment instance lives on; the
        // player goes with the view, and the next view creates its own.
        mediaPlayer.release()
        _binding = null
    }
}

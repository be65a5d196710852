/*
 * Shows the saved tracks in a bottom sheet and lets the user pick a track, add the current one or
 * swipe a track away. The tracks come from the activity-scoped BassMeterDbViewModel, and the
 * selected track and offer place go to the shared BassMeterViewModel. The purchase status from the
 * ecosystem repository sets blockedFunc. While it is false, adding a track or tapping a locked
 * track opens OfferFragment in fragment_layout and dismisses the sheet. onCreate builds the
 * repository, observer and adapter before onViewCreated wires them to the view.
 */
package com.melvavio.bassmeter.ui.track_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatadex.ecosystem.data.EcosystemRepository
import com.quatadex.ecosystem.data.logEvent
import com.quatadex.ecosystem.di.EcosystemDependencyFactory
import com.melvavio.bassmeter.R
import com.melvavio.bassmeter.audio_calculation.AudioHandler
import com.melvavio.bassmeter.databinding.FragmentTrackBottomSheetBinding
import com.melvavio.bassmeter.db.BassMeterDbViewModel
import com.melvavio.bassmeter.offers.offer.OfferFragment
import com.melvavio.bassmeter.ui.adapter.TrackAdapter
import com.melvavio.bassmeter.ui.main_screen.BassMeterViewModel
import com.melvavio.bassmeter.utils.SwipeToDelete
import com.melvavio.bassmeter.utils.addTrackToPlayList
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TrackBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        const val TRACK_TAG = "TrackTAG"
    }

    private var _binding: FragmentTrackBottomSheetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var audioHandler: AudioHandler
    private val bassMeterViewModel : BassMeterViewModel by activityViewModels()
    /**
     * Built once in onCreate, so it outlives view recreation, while its listener is set again in
     * each onViewCreated.
     */
    internal lateinit var trackAdapter : TrackAdapter
    private val bassMeterDbViewModel by activityViewModels<BassMeterDbViewModel>()
    // Purchase status; when true, locked tracks and adding tracks are available
    private var blockedFunc:Boolean = false

    /**
     * Every use goes through a safe call. If it or its status is null, blockedFunc stays false and
     * adding a track always leads to the offer.
     */
    private var ecosystemRepository: EcosystemRepository? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ecosystemRepository = EcosystemDependencyFactory.provideEcosystemRepository(requireContext())

        // Observed with this sheet's lifecycle, so audioHandler stays uninitialized until the
        // first value arrives, and the add-track clicks need it.
        bassMeterViewModel.audioHandlerViewModel.observe(this){
            audioHandler = it
        }
        // The style has to be set here, before the dialog is created, or the sheet keeps the
        // default theme.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        trackAdapter = TrackAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTrackBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Until the first status arrives, blockedFunc is false, so taps lead to the offer.
        ecosystemRepository?.isPurchaseStatus?.observe(viewLifecycleOwner) {
            blockedFunc = it
        }
        binding.trackList.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@TrackBottomSheetFragment.context, LinearLayoutManager.VERTICAL,
                false
            )
            adapter = trackAdapter
        }

        // The button and the text below run the same branch.
        binding.addTrack.setOnClickListener{
            if (blockedFunc) {
                // If audioHandler has not been set yet by its observer, this throws
                // UninitializedPropertyAccessException.
                addTrackToPlayList(audioHandler, bassMeterDbViewModel)
                logEvent("add_track")
            } else {
                ecosystemRepository?.setOfferPlace("add_track")
                bassMeterViewModel.actualPlace.value = "add_track"
                logEvent("Offer.Show", "offer", "add_track")
                // The offer replaces the activity's fragment_layout, not the sheet, so the sheet
                // is dismissed to reveal it.
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_layout, OfferFragment()).commit()
                    dismiss()
            }
        }

        binding.closeDialog.setOnClickListener{
            dismiss()
        }

        binding.addTrackText.setOnClickListener {

            if (blockedFunc) {
                addTrackToPlayList(audioHandler, bassMeterDbViewModel)
                logEvent("add_track")
            } else {
                ecosystemRepository?.setOfferPlace("add_track")
                bassMeterViewModel.actualPlace.value = "add_track"
                logEvent("Offer.Show", "offer", "add_track")
                requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_layout, OfferFragment()).commit()
                dismiss()
            }

        }


        bassMeterDbViewModel.allTracks.observe(viewLifecycleOwner){
            // This changes the list objects in place, and only when blockedFunc is already true as
            // the list arrives. A purchase seen later leaves the items locked until the list is
            // emitted again.
            if (blockedFunc) it.forEach{it.blocked = false }
            // The whole list is replaced, so every row is redrawn rather than animated.
            trackAdapter.refreshSongs(it)
            trackAdapter.notifyDataSetChanged()
        }

        trackAdapter.trackListener = object:TrackAdapter.SetOnTrackListener{
            override fun onTrackClick(
                position: Int,
                holder: TrackAdapter.TrackAdapterViewHolder
            ) {
                // A locked track is never selected. For example, tapping a locked row at position
                // 3 selects the track at position 0.
                bassMeterViewModel.actualTrackViewModel.value = if (!trackAdapter.getTrack(position).blocked) trackAdapter.getTrack(position) else trackAdapter.getTrack(0)
                if (trackAdapter.getTrack(position).blocked) {
                    bassMeterViewModel.actualPlace.value = "locked_list"
                    ecosystemRepository?.setOfferPlace("locked_list")
                    logEvent("Offer.Show", "offer", "locked_list")
                    requireActivity().supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_layout, OfferFragment()).commit()
                    dismiss()

                }
                // Runs once, with the list the sheet shows now.
                bassMeterDbViewModel.allTracks.value?.let{
                    // This still runs for a locked track, after the offer has been opened.
                    bassMeterDbViewModel.checkedTracks(it,position, blockedFunc,trackAdapter, ecosystemRepository)
                }

            }
        }

            ItemTouchHelper(object: SwipeToDelete(requireContext()){
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    // The row is not removed from the adapter here. The deletion goes to the
                    // database, and the next allTracks emission refreshes the list.
                    bassMeterDbViewModel.deleteTrack(trackAdapter.getTrack(viewHolder.adapterPosition))

                }
            }).attachToRecyclerView(binding.trackList)



    }

    override fun onResume() {
        super.onResume()
        // Redraws every row on return, so the rows show any changes made while the sheet was
        // paused.
        trackAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view is not kept alive while the fragment
        // lives on.
        _binding = null
    }
}

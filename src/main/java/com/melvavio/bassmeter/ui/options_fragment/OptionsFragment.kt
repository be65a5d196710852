/*
 * Shows an options bottom sheet whose buttons open the privacy or terms page from GDPRManager
 * through an ACTION_VIEW intent, or close the sheet; the view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.melvavio.bassmeter.ui.options_fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eco.gdpr.GDPRManager
import com.melvavio.bassmeter.R
import com.melvavio.bassmeter.databinding.FragmentOptionsBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class OptionsFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentOptionsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is built, so it goes in onCreate.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOptionsBinding.inflate(inflater)
        return binding.root
    }

    override  fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        binding.privacyPolicy.setOnClickListener {
            val url =GDPRManager().privacyUrl
            // An empty URL is skipped, so no intent is started with an empty Uri.
            if (url.isNotEmpty()) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }

        binding.termsOfUse.setOnClickListener {
            val url =GDPRManager().tosUrl
            if (url.isNotEmpty()) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }

        binding.closeOptions.setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old views be freed while the fragment itself may live on.
        _binding = null
    }
}

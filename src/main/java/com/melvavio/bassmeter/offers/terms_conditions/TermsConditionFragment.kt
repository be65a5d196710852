/*
 * Shows a bottom sheet with the offer's terms of use, filling the price into the description and
 * linking to the privacy policy and terms pages. The repository is fetched in onCreateView, before
 * onViewCreated and the click handlers use it. The binding exists only from onCreateView to
 * onDestroyView. When the device is online, the price comes from the repository's actualPrice
 * LiveData; when offline, a "..." placeholder is shown instead. Activity results are passed on to
 * the repository.
 */
package com.melvavio.bassmeter.offers.terms_conditions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quatadex.ecosystem.data.EcosystemRepository
import com.quatadex.ecosystem.di.EcosystemDependencyFactory
import com.melvavio.bassmeter.R
import com.melvavio.bassmeter.databinding.FragmentTermsConditionBinding
import com.quatadex.ecosystem.utils.isInternetAvailable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TermsConditionFragment : BottomSheetDialogFragment() {

    companion object {
        const val TOS = "TOS"
    }

    private var _binding: FragmentTermsConditionBinding? = null
    /**
     * Throws if it is read outside the view's lifetime, i.e. before onCreateView or after
     * onDestroyView has cleared _binding.
     */
    private val binding: FragmentTermsConditionBinding get() = _binding!!

    private var ecosystemRepository: EcosystemRepository? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set in onCreate, before the dialog is built, so the bottom-sheet theme applies
        // to it.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ecosystemRepository = EcosystemDependencyFactory.provideEcosystemRepository(requireContext())

        _binding = FragmentTermsConditionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // Connectivity is checked only once, when the view is created; if it is offline then, no
        // observer is attached and the placeholder stays even after the connection returns.
        if (isInternetAvailable(requireContext())) {
            // Observing with viewLifecycleOwner stops updates when the view is destroyed, so this
            // never writes to a cleared binding.
            ecosystemRepository?.actualPrice?.observe(viewLifecycleOwner) {
                binding.offerDescription.text = getString(R.string.start_offer_terms_of_use_text, it)
            }
        }
        else {
            binding.offerDescription.text = getString(R.string.start_offer_terms_of_use_text, "...")
        }
    }

    fun initView() {
        binding.closeOptions.setOnClickListener {
            dismiss()
        }

        binding.privacyPolicy.setOnClickListener {
            val url = ecosystemRepository?.getPrivacyUrl()!!
            // With an empty URL the tap does nothing; otherwise the system opens whatever app
            // handles ACTION_VIEW for that URI.
            if (url.isNotEmpty()) {
                startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                })
            }
        }

        binding.termsOfUse.setOnClickListener {
            val url = ecosystemRepository?.getTosUrl()!!
            if (url.isNotEmpty()) {
                startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code and the data reach the repository; the result code is not passed
        // on.
        ecosystemRepository?.offerActivityResult(requestCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the destroyed view be freed while the fragment instance
        // lives on.
        _binding = null
    }
}

/*
 * Shows a subscription offer for the product "1mT". When the device is online it shows the
 * product's price. The Continue button starts the purchase. The user goes back to the main screen
 * when a purchase callback reports success or when they close the offer. The repository built in
 * onCreateView is used by every later step, and actualPlace comes from the activity-scoped view
 * model so it can tag the analytics events.
 */
package com.melvavio.bassmeter.offers.offer

import android.os.Bundle
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.quatadex.ecosystem.data.EcosystemRepository
import com.quatadex.ecosystem.data.logEvent
import com.quatadex.ecosystem.di.EcosystemDependencyFactory
import com.melvavio.bassmeter.R
import com.melvavio.bassmeter.databinding.FragmentOfferBinding
import com.melvavio.bassmeter.offers.terms_conditions.TermsConditionFragment
import com.melvavio.bassmeter.ui.main_screen.BassMeterViewModel
import com.melvavio.bassmeter.ui.main_screen.MainScreenFragment
import com.quatadex.ecosystem.utils.isInternetAvailable

class OfferFragment : Fragment() {
    private var _binding: FragmentOfferBinding? = null
    /**
     * This getter is only valid between onCreateView and onDestroyView, and it throws at any other
     * time.
     */
    private val binding get() = _binding!!
    private var ecosystemRepository: EcosystemRepository? = null
    private val bassMeterViewModel  by activityViewModels<BassMeterViewModel>()
    /**
     * This stays empty until the view model emits a value, and it is passed as the third argument
     * of both logEvent calls.
     */
    var actualPlace: String =""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The repository is created here, before onResume and onActivityResult use it. Until then,
        // their null-safe calls do nothing.
        ecosystemRepository = EcosystemDependencyFactory.provideEcosystemRepository(requireContext())
        _binding = FragmentOfferBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        bassMeterViewModel.actualPlace.observe(viewLifecycleOwner){
            actualPlace=it
        }
        // The observer is only registered when the device is online, so a connection that returns
        // later does not bring the price back while this view exists.
        if(isInternetAvailable(requireContext())){
            ecosystemRepository?.subscAndPrices?.observe(viewLifecycleOwner){ nameAndPrice ->
                val subscriptionlow = nameAndPrice.filter { it["name"] == "1mT" }
                // Posts the price to the repository's actualPrice as well as showing it.
                ecosystemRepository?.actualPrice?.postValue(subscriptionlow[0]["price"].toString())
                binding.textPrice.text = getString(R.string.offer_price, subscriptionlow[0]["price"].toString())
            }
        }else{
            binding.textPrice.visibility=View.GONE
            binding.progressTermsSubscription.visibility=View.VISIBLE
        }

        binding.buttonContinue.setOnClickListener {
            ecosystemRepository?.goToPay(requireActivity(), "1mT")
            logEvent("IAP.buy","offer", actualPlace)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume replaces the previous callback. A true result swaps this offer for the main
        // screen.
        ecosystemRepository?.purchaseCallBack = object : EcosystemRepository.PurchaseCallBacks {
            override fun isPurchase(isProductPurchased: Boolean) {
                if(isProductPurchased){
                    requireActivity().supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_layout, MainScreenFragment()).commit()
                }
            }

        }
    }

    private fun initView() {
        binding.closeOffer.setOnClickListener {
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_layout, MainScreenFragment()).commit()
        }

        binding.termsAndConditions.setOnClickListener {
            // Shows the terms dialog under the tag "TOS" if the fragment is still attached to an
            // activity.
            activity?.supportFragmentManager?.let { it1 -> TermsConditionFragment().show(it1, "TOS") }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs whenever the view is destroyed, so it also fires after navigating away on
        // purchase or close.
        logEvent("Offer.Close","offer", actualPlace)

        this._binding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code and data go to the repository, and resultCode is not passed on.
        ecosystemRepository?.offerActivityResult(requestCode, data)
    }
}

/*
 * Shows a bottom-sheet styled dialog that offers the "1mSOT" product and logs show, buy and close
 * events under source "pop_up" and place "start_offer_timer". The repository is fetched in
 * onCreateView and tagged with that source and place, and every later callback reaches it through
 * null-safe calls. The price label comes from the repository's observed product list, and buying
 * goes through goToPay. A confirmed purchase or the decline button swaps in MainScreenFragment and
 * dismisses the dialog, and activity results are passed on to the repository.
 */
package com.melvavio.bassmeter.offers.pop_up

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.quatadex.ecosystem.data.EcosystemRepository
import com.quatadex.ecosystem.data.logEvent
import com.quatadex.ecosystem.di.EcosystemDependencyFactory
import com.melvavio.bassmeter.R
import com.melvavio.bassmeter.databinding.FragmentPopUpBinding
import com.melvavio.bassmeter.ui.main_screen.MainScreenFragment
import com.quatadex.ecosystem.utils.isInternetAvailable

class PopUpFragment : DialogFragment() {

    /**
     * Null until onCreateView runs, so each call made through ?. before then does nothing.
     */
    private var ecosystemRepository : EcosystemRepository?=null

    private var _binding: FragmentPopUpBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, which clears _binding; reading it outside
     * that window throws.
     */
    private val binding get() = _binding!!
    override fun onCreate(savedInstanceState: Bundle?)
    {

        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ecosystemRepository = EcosystemDependencyFactory.provideEcosystemRepository(requireContext())

        logEvent("Offer.Show","pop_up","start_offer_timer")
        ecosystemRepository?.setOfferSource("pop_up")
        ecosystemRepository?.setOfferPlace("start_offer_timer")


        _binding = FragmentPopUpBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Online, the label waits for the observed product list; offline, it is set to "..." and
        // hidden while the progress indicator is shown.
        if (isInternetAvailable(requireContext()))
        ecosystemRepository?.subscAndPrices?.observe(viewLifecycleOwner){ productList ->
            val skuProd: String = "1mSOT"
            // Keeps only the entries whose "name" key equals the sku, and the first match supplies
            // the displayed price.
            val subProductList = productList.filter { it["name"] == skuProd }
            binding.continueWith.text = getString(R.string.popup_continue,"${subProductList[0]["price"]}")
    }else
    {
        binding.continueWith.text = getString(R.string.popup_continue,"...")
        binding.continueWith.visibility = View.INVISIBLE
        binding.progressTermsSubscription.visibility = View.VISIBLE
    }

    }


    override fun onResume() {
        super.onResume()
        // Registered again on each resume; a true result replaces the main content and closes the
        // dialog.
        ecosystemRepository?.purchaseCallBack = object : EcosystemRepository.PurchaseCallBacks {
            override fun isPurchase(isProductPurchased: Boolean) {
                if (isProductPurchased) {
                    requireActivity().supportFragmentManager.beginTransaction().replace(R.id.fragment_layout,MainScreenFragment()).commit()
                    dismiss()
                }
            }
        }
    }

    private fun initView(){
        binding.button.setOnClickListener (   //buy offer
            View.OnClickListener {
                ecosystemRepository?.goToPay(requireActivity(), "1mSOT")
                logEvent("IAP.buy","pop_up","start_offer_timer")

            })
        binding.decline.setOnClickListener (
            View.OnClickListener {
                requireActivity().supportFragmentManager.beginTransaction().replace(R.id.fragment_layout,MainScreenFragment()).commit()
                dismiss()
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logEvent("Offer.Close","pop_up","start_offer_timer")
        _binding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ecosystemRepository?.offerActivityResult(requestCode, data)
    }

}

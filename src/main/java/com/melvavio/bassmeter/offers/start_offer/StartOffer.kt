/*
 * Shows a timed subscription offer that sells the discounted product "1monthso" until a 64-second
 * countdown runs out, then switches every buy button to the full-price product "1mT". Prices come
 * from the repository's subscAndPrices live data. The fragment computes the discount with
 * calculateSale, strikes through the full price in the terms text and posts the price in force to
 * actualPrice. The countdown is built in onResume, cancelled in onPause and resumed from the
 * remaining time, while time carries whole seconds to an observer that draws the clock. A
 * successful purchase reported through the repository callback replaces the offer with the main
 * screen.
 */
package com.melvavio.bassmeter.offers.start_offer

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import com.quatadex.ecosystem.data.EcosystemRepository
import com.quatadex.ecosystem.data.logEvent
import com.quatadex.ecosystem.di.EcosystemDependencyFactory
import com.melvavio.bassmeter.R
import com.melvavio.bassmeter.databinding.FragmentStartOfferBinding
import com.melvavio.bassmeter.offers.pop_up.PopUpFragment
import com.melvavio.bassmeter.offers.terms_conditions.TermsConditionFragment
import com.melvavio.bassmeter.ui.main_screen.BassMeterViewModel
import com.melvavio.bassmeter.ui.main_screen.MainScreenFragment
import com.quatadex.ecosystem.utils.isInternetAvailable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.ceil
import kotlin.math.roundToInt

class StartOffer : Fragment(R.layout.fragment_start_offer) {

    private val bassMeterViewModel: BassMeterViewModel by activityViewModels()
    /**
     * Created in onCreateView; every use goes through ?. so calls are skipped while it is null.
     */
    private var ecosystemRepository: EcosystemRepository? = null
    private var _binding: FragmentStartOfferBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so it may only be used between onCreateView
     * and onDestroyView.
     */
    private val binding get() = _binding!!
    private var countDownTimer: CountDownTimer? = null
    /**
     * Seconds left on the countdown, set on each tick and drawn by the observer in onViewCreated.
     */
    private val time = MutableLiveData<Int>()
    /**
     * Milliseconds left; starts at 64 s and is overwritten on every tick, so a timer rebuilt in
     * onResume continues where onPause stopped it, e.g. paused at 41500 ms, resumed from 41500 ms.
     */
    private var timerTime = 64000L
    /**
     * Full price text of "1mT", filled by the price observer; it stays empty if that observer has
     * not run when the countdown ends.
     */
    private var priceWithoutDiscount = ""
    /**
     * Runs on the main thread and is cancelled in onDestroyView, which also ends the delayed
     * hiding of termsLayout.
     */
    val splashScreenCoroutine = CoroutineScope(Dispatchers.Main)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ecosystemRepository = EcosystemDependencyFactory.provideEcosystemRepository(requireContext())
        logEvent("Offer.Show", "start_offer_timer", "start")

        // Inflate the layout for this fragment
        _binding = FragmentStartOfferBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // Offline, prices are not observed; the terms text is hidden behind a progress indicator
        // instead.
        if (isInternetAvailable(requireContext())) {
            ecosystemRepository?.subscAndPrices?.observe(viewLifecycleOwner) {
                // Each entry is a map read by its "name" and "price" keys; [0] takes the first
                // match, so the list must hold both products.
                val withSale = it.filter { dto -> dto["name"] == "1monthso" }
                val dtoWithSale = withSale[0]

                Log.d("", "")

                val withoutSale = it.filter { dto -> dto["name"] == "1mT" }
                val dtoWithoutSale = withoutSale[0]

                priceWithoutDiscount = dtoWithoutSale["price"].toString()

                binding.sale.text = calculateSale(
                    dtoWithoutSale["price"].toString(),
                    dtoWithSale["price"].toString()
                )
                Log.d("withoutSale", dtoWithoutSale["price"].toString())
                Log.d("withSale", dtoWithSale["price"].toString())
                // The discounted price is the price in force until changeSubscription posts the
                // full one.
                ecosystemRepository?.actualPrice?.postValue(dtoWithSale["price"].toString())

                val text = getString(R.string.start_offer_terms_subs, dtoWithoutSale["price"].toString(), dtoWithSale["price"].toString())
                // Position of the first occurrence of the full price's first character in the
                // formatted text; the strikethrough span starts there and covers as many
                // characters as the full price has.
                val idx: Int = text.indexOf(dtoWithoutSale["price"].toString()[0], startIndex = 0, ignoreCase = false)

                // Create a new spannable with the two strings
                val spannable = SpannableString(
                    getString(
                        R.string.start_offer_terms_subs,
                        dtoWithoutSale["price"].toString(),
                        dtoWithSale["price"].toString()
                    )
                )

// Strike through the undiscounted price starting at the found position
                spannable.setSpan(StrikethroughSpan(), idx, idx + dtoWithoutSale["price"].toString().length, 0)

// Set the new text to be the one we created
                binding.termsSubscriptionText.text = spannable
            }
        } else {
            binding.termsSubscriptionText.visibility = View.INVISIBLE
            binding.progressTermsSubscription.visibility = View.VISIBLE
        }

        splashScreenCoroutine.launch {
            // Two 2000 ms waits, so termsLayout disappears about 4 s after the view is created.
            repeat(2) {
                delay(2000)
            }
            binding.termsLayout.visibility = View.GONE
        }

        binding.closeOffer.setOnClickListener {

            // Does nothing until isTrialActive holds a value; with an active trial the pop-up is
            // shown over the offer, otherwise the offer is replaced by the main screen.
            ecosystemRepository?.isTrialActive?.value?.let {
                if (it) {
                    activity?.supportFragmentManager?.let { it1 ->
                        PopUpFragment().show(
                            it1, "TrackTAG"
                        )
                    }
                } else {
                    activity?.supportFragmentManager?.beginTransaction()?.replace(
                        R.id.fragment_layout, MainScreenFragment()
                    )?.commit()
                }
            }
        }

        time.observe(viewLifecycleOwner) {
            // Pads one-digit seconds: 7 shows as 00:07, 42 as 00:42.
            if (it >= 10) {
                binding.timer.text = "00:$it"
            } else {
                binding.timer.text = "00:0$it"
            }

            // Same end-of-offer steps as onFinish: a red clock at 00:00 and a switch to the
            // full-price product.
            if (it == 0) {
                binding.timer.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.timer_red
                    )
                )
                binding.timer.text = "00:00"
                changeSubscription(priceWithoutDiscount)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Counts down from the remaining timerTime in 1000 ms steps; the division truncates, so
        // 63999 ms shows as 63.
        countDownTimer = object : CountDownTimer(timerTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timerTime = millisUntilFinished
                time.value = (millisUntilFinished / 1000).toInt()
            }

            override fun onFinish() {
                binding.timer.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.timer_red
                    )
                )
                binding.timer.text = "00:00"
                changeSubscription(priceWithoutDiscount)
            }
        }

        countDownTimer!!.start()

        // Registered on each resume; a successful purchase replaces the offer with the main
        // screen, while a false result leaves the offer open.
        ecosystemRepository?.purchaseCallBack = object :
            EcosystemRepository.PurchaseCallBacks {
            override fun isPurchase(isProductPurchased: Boolean) {
                if (isProductPurchased) {
                    requireActivity().supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_layout, MainScreenFragment()).commit()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops ticks while paused; timerTime keeps the remaining time for the next onResume.
        countDownTimer?.cancel()
    }

    private fun subscribeObservers() {

    }

    /**
     * Before the countdown ends, all three buy targets start the discounted "1monthso" purchase
     * and log the same event.
     */
    private fun initView() {
        binding.termsToggleButton.setOnClickListener {
            activity?.supportFragmentManager?.let {
                TermsConditionFragment().show(
                    it, "TOS"
                )
            }
        }

        binding.goToPayButton.setOnClickListener {
            ecosystemRepository?.goToPay(requireActivity(), "1monthso")
            logEvent("IAP.buy", "start_offer_timer", "start")
        }

        binding.saleText.setOnClickListener {
            ecosystemRepository?.goToPay(requireActivity(), "1monthso")
            logEvent("IAP.buy", "start_offer_timer", "start")
        }

        binding.timerImage.setOnClickListener {
            ecosystemRepository?.goToPay(requireActivity(), "1monthso")
            logEvent("IAP.buy", "start_offer_timer", "start")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun changeSubscription(priceWithoutDiscount: String) {
        binding.goToPayButton.setOnClickListener {
            ecosystemRepository?.goToPay(requireActivity(), "1mT")
            logEvent("IAP.buy", "start_offer_timer", "start")
        }

        binding.saleText.setOnClickListener {
            ecosystemRepository?.goToPay(requireActivity(), "1mT")
            logEvent("IAP.buy", "start_offer_timer", "start")
        }

        binding.timerImage.setOnClickListener {
            ecosystemRepository?.goToPay(requireActivity(), "1mT")
            logEvent("IAP.buy", "start_offer_timer", "start")
        }

        binding.sale.visibility = View.INVISIBLE
        if (isInternetAvailable(requireContext())) {
            binding.termsSubscriptionText.text =
                getString(R.string.start_offer_terms_subs_full, priceWithoutDiscount)
        } else {
            binding.termsSubscriptionText.text =
                getString(R.string.start_offer_terms_subs_full, "...")
        }

        ecosystemRepository?.actualPrice?.postValue(priceWithoutDiscount)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        logEvent("Offer.Close", "start_offer_timer", "start")
        // The coroutine touches binding, which is cleared on the next line, so it is cancelled
        // first.
        splashScreenCoroutine.cancel()
        _binding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the request code and data, without resultCode, to the repository.
        ecosystemRepository?.offerActivityResult(requestCode, data)
    }
}

// Discount percentage between the full and the sale price, rounded by its last digit
fun calculateSale(price: String, priceSale: String): String {
    // Strips everything but digits, so "$9.99" becomes 999 and "$4.99" becomes 499; both prices
    // must contain digits that fit an Int.
    val regex = Regex("[^0-9]")
    val wholePartNoCur = regex.replace(price, "")
    val salePartNoCur = regex.replace(priceSale, "")
    // Percent off relative to the full price: (999 - 499) / 9.99 = 50.05.
    val sale = (wholePartNoCur.toInt() - salePartNoCur.toInt()) / (wholePartNoCur.toInt() / 100.0)
    // %.0f rounds to a whole number, turning 50.05 into "50"; formatting uses the default locale.
    val saleString = String.format("%.0f", sale)
    val endDigit = saleString.substring(saleString.length - 1).toInt()
    // saleString already holds a whole number, so each digit branch returns it unchanged with "%":
    // "50" ends in 0 and returns "50%".
    return when (endDigit) {
        0, 5 -> saleString.toDouble().toInt().toString() + "%"
        1, 2, 6, 7 -> saleString.toDouble().roundToInt().toString() + "%"
        3, 4, 8, 9 -> ceil(saleString.toDouble()).toInt().toString() + "%"
        else -> "50%"
    }
}

/*
 * Covers the offers of an app launched unpaid or paid: the start offer's countdown sale and price
 * text, the outcomes of a payment answered by the store's payment screen, the pop-up on close
 * while a trial is on offer, the premium offer with its terms and options dialogs, the offline
 * state, the repository's purchase listener and logEvent's analytics output. Purchases owned
 * before launch are JSON strings added to IapClient.ownedPurchases, and payments go through
 * AppTest's payment and finishPayment.
 */
package com.melvavio.bassmeter

import android.content.Intent
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.eco.sadmanager.SadManager
import com.eco.sadmanager.support.SAdManagerStatus
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.OrderStatusCode
import com.melvavio.bassmeter.offers.offer.OfferFragment
import com.melvavio.bassmeter.offers.pop_up.PopUpFragment
import com.melvavio.bassmeter.offers.start_offer.StartOffer
import com.melvavio.bassmeter.offers.terms_conditions.TermsConditionFragment
import com.melvavio.bassmeter.ui.main_screen.MainScreenFragment
import com.melvavio.bassmeter.ui.options_fragment.OptionsFragment
import com.quatadex.ecosystem.data.PurchasedCallback
import com.quatadex.ecosystem.data.logEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class OffersTest : AppTest() {

    private fun MainActivity.text(id: Int) = view<TextView>(id).text.toString()

    /**
     * Both the stored flag and the LiveData must read unpaid.
     */
    private fun MainActivity.assertUnpaid() {
        assertFalse(repository.getSubscriptionPurchased())
        assertEquals(false, repository.isPurchaseStatus.value)
    }

    @Test
    fun unpaidStartCountsDownTheSaleThenOffersTheFullPrice() {
        val activity = launch()
        assertTrue(activity.screen is StartOffer)
        // The countdown starts at 63 s and drops one each second.
        assertEquals("00:63", activity.text(R.id.timer))
        advance(1000)
        assertEquals("00:62", activity.text(R.id.timer))
        assertEquals("50%", activity.text(R.id.sale))
        // The full price is struck through, with the sale price following it in the same text.
        val terms = activity.view<TextView>(R.id.terms_subscription_text).text as Spanned
        val strike = terms.getSpans(0, terms.length, StrikethroughSpan::class.java).single()
        assertEquals("$9.99", terms.substring(terms.getSpanStart(strike), terms.getSpanEnd(strike)))
        assertTrue(terms.substring(terms.getSpanEnd(strike)).contains("$4.99"))

        // Four seconds in, the terms layout has been hidden.
        advance(3000)
        assertEquals(View.GONE, activity.view<View>(R.id.terms_layout).visibility)

        // After 64 s the timer reads 00:00 in red and the text falls back to the full monthly
        // price.
        advance(60_000)
        assertEquals("00:00", activity.text(R.id.timer))
        assertEquals(ContextCompat.getColor(activity, R.color.timer_red), activity.view<TextView>(R.id.timer).currentTextColor)
        assertTrue(activity.text(R.id.terms_subscription_text).startsWith("$9.99 per month"))
        // Once the sale is over, each of the three buy controls starts a payment for 1mT, not the
        // 1monthso bought while it runs.
        for (buy in listOf(R.id.go_to_pay_button, R.id.sale_text, R.id.timer_image)) {
            activity.click(buy)
            activity.payment("1mT")
        }
    }

    @Test
    fun successfulPaymentMakesTheAppPaid() {
        val activity = launch()
        activity.click(R.id.go_to_pay_button)
        // A success code makes the app paid, turns ads off and opens the main screen.
        activity.finishPayment(activity.payment("1monthso"), OrderStatusCode.ORDER_STATE_SUCCESS)

        assertTrue(activity.repository.getSubscriptionPurchased())
        assertEquals(true, activity.repository.isPurchaseStatus.value)
        assertEquals(SAdManagerStatus.Nothing, SadManager.status)
        assertTrue(activity.screen is MainScreenFragment)
    }

    @Test
    fun cancelledOrFailedPaymentLeavesTheAppUnpaid() {
        val activity = launch()
        // null stands for a result with no code; each case must leave the app unpaid, ads on and
        // the start offer showing.
        for (returnCode in listOf(null, OrderStatusCode.ORDER_STATE_CANCEL, OrderStatusCode.ORDER_STATE_FAILED)) {
            // Buying again each round checks that the start offer still accepts a purchase after a
            // failed one.
            activity.click(R.id.timer_image)
            activity.finishPayment(activity.payment("1monthso"), returnCode)
            activity.assertUnpaid()
            assertEquals(SAdManagerStatus.AllElemets, SadManager.status)
            assertTrue(activity.screen is StartOffer)
        }
    }

    @Test
    fun closingWithATrialOnOfferShowsThePopUp() {
        val activity = launch()
        // With no trial used, closing the start offer brings up the pop-up offering a trial.
        activity.click(R.id.close_offer)
        val popUp = activity.dialog<PopUpFragment>()
        assertEquals("Free trial, then $7.99 per month", popUp.view<TextView>(R.id.continue_with).text.toString())
        // The pop-up's button starts a payment for 1mSOT.
        popUp.view<View>(R.id.button).performClick()
        idle()
        activity.payment("1mSOT")

        // Declining, even with that payment unanswered, shuts the pop-up and opens the main
        // screen.
        popUp.view<View>(R.id.decline).performClick()
        idle()
        assertTrue(activity.screen is MainScreenFragment)
        assertTrue(activity.supportFragmentManager.fragments.none { it is PopUpFragment })
    }

    @Test
    fun buyingFromThePopUpClosesItOverTheMainScreen() {
        val activity = launch()
        activity.click(R.id.close_offer)
        activity.dialog<PopUpFragment>().view<View>(R.id.button).performClick()
        idle()
        // A successful pop-up purchase removes the pop-up and leaves the main screen showing.
        activity.finishPayment(activity.payment("1mSOT"), OrderStatusCode.ORDER_STATE_SUCCESS)
        assertTrue(activity.screen is MainScreenFragment)
        assertTrue(activity.supportFragmentManager.fragments.none { it is PopUpFragment })
    }

    @Test
    fun closingWithTheTrialUsedGoesToTheMainScreen() {
        // An owned 1mSOT with trialFlag 1 but no valid subscription: the trial counts as used.
        IapClient.ownedPurchases.add("""{"productId":"1mSOT","trialFlag":1,"subIsValid":false}""")
        val activity = launch()
        activity.click(R.id.close_offer)
        // With no trial to offer, closing goes straight to the main screen without a pop-up.
        assertTrue(activity.screen is MainScreenFragment)
        assertTrue(activity.supportFragmentManager.fragments.none { it is PopUpFragment })
        // Owning that used trial does not make the app paid.
        activity.assertUnpaid()
    }

    @Test
    fun offerFromThePremiumButtonAndItsTermsAndLinks() {
        val activity = launch()
        activity.click(R.id.close_offer)
        activity.dialog<PopUpFragment>().view<View>(R.id.decline).performClick()
        idle()
        // The premium button opens OfferFragment with the full monthly price.
        activity.click(R.id.premium_buton)
        assertTrue(activity.screen is OfferFragment)
        assertEquals("$9.99 per month", activity.text(R.id.text_price))
        activity.click(R.id.button_continue)
        activity.payment("1mT")

        // The terms dialog repeats the price and opens its pages through view intents.
        activity.click(R.id.terms_and_conditions)
        val terms = activity.dialog<TermsConditionFragment>()
        assertTrue(terms.view<TextView>(R.id.offer_description).text.contains("costs $9.99 per month"))
        terms.view<View>(R.id.privacy_policy).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        terms.view<View>(R.id.terms_of_use).performClick()
        assertEquals("https://example.com/terms", shadowOf(activity).nextStartedActivity.dataString)
        // Closing removes the terms dialog from the fragment manager.
        terms.view<View>(R.id.close_options).performClick()
        idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is TermsConditionFragment })

        activity.click(R.id.close_offer)
        assertTrue(activity.screen is MainScreenFragment)
        // The options dialog offers the privacy page as well, and closes the same way.
        activity.click(R.id.options)
        val options = activity.dialog<OptionsFragment>()
        options.view<View>(R.id.privacy_policy).performClick()
        assertEquals("https://example.com/privacy", shadowOf(activity).nextStartedActivity.dataString)
        options.view<View>(R.id.close_options).performClick()
        idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is OptionsFragment })
    }

    @Test
    fun offlineTheOffersShowProgressAndBuyingFails() {
        // The host's network lacks internet capability, so isInternetAvailable is false.
        playHost(online = false)
        val activity = launch()
        // Prices cannot load, so a progress indicator stands in place of the terms text.
        assertEquals(View.VISIBLE, activity.view<View>(R.id.progress_terms_subscription).visibility)
        assertEquals(View.INVISIBLE, activity.view<View>(R.id.terms_subscription_text).visibility)
        // Offline, buying starts no payment screen and the app stays unpaid.
        activity.click(R.id.go_to_pay_button)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        activity.assertUnpaid()

        // OfferFragment is put on screen directly, as the premium button would, to check its
        // offline state too.
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragment_layout, OfferFragment()).commit()
        idle()
        assertEquals(View.GONE, activity.view<View>(R.id.text_price).visibility)
        assertEquals(View.VISIBLE, activity.view<View>(R.id.progress_terms_subscription).visibility)
    }

    @Test
    fun paidStartOpensTheMainScreen() {
        // An active subscription, owned before launch.
        IapClient.ownedPurchases.add("""{"productId":"1mT","purchaseState":0,"subIsValid":true}""")
        val activity = launch()
        assertTrue(activity.screen is MainScreenFragment)
        // A paid app hides the premium button and turns ads off.
        assertEquals(View.GONE, activity.view<View>(R.id.premium_buton).visibility)
        assertEquals(SAdManagerStatus.Nothing, SadManager.status)
        // A second launch in the same test, with the repository kept, also opens the main screen.
        assertTrue(launch().screen is MainScreenFragment)
    }

    @Test
    fun purchaseListenerHearsStoredFlags() {
        val activity = launch()
        val heard = mutableListOf<String>()
        // The listener records each call, so the list shows which callbacks ran and in what order.
        activity.repository.registerPurchaseListener(object : PurchasedCallback {
            override fun isPurchase(productPurchased: Boolean) { heard += "purchase $productPurchased" }
            override fun trialValue(trialActive: Boolean) { heard += "trial $trialActive" }
        })
        activity.repository.setSubscriptionPurchased(true)
        activity.repository.setTrialValue(false)
        // Each setter calls back with exactly the value stored, in the order set.
        assertEquals(listOf("purchase true", "trial false"), heard)
    }

    @Test
    fun logEventHandsEachEventToAnalytics() {
        // Arguments after the name are read as key–value pairs and logged under the Analytic tag
        // as {key=value}.
        logEvent("start.test")
        logEvent("Offer.Show", "offer", "test")
        // IAP.buy's two bare values are logged under the keys source and place.
        logEvent("IAP.buy", 1, "premium")
        logEvent("Go", "a", 1, "b", 2)
        // A repeated key keeps its first position but takes the last value, as a map put does: a=3
        // before b=2.
        logEvent("Go", "a", 1, "b", 2, "a", 3)
        val logged = ShadowLog.getLogsForTag("Analytic").map { it.msg }
        assertEquals(
            listOf("start.test", "Offer.Show {offer=test}", "IAP.buy {source=1, place=premium}", "Go {a=1, b=2}", "Go {a=3, b=2}"),
            logged
        )
    }
}

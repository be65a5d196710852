/*
 * Puts a purchase manager, an ad manager helper, a GDPR manager and SharedPref behind one object
 * for subscription, trial and ad state. At construction it registers a payment listener on the
 * purchase manager. That listener's callbacks persist the new state, switch ads off or on, update
 * LiveData and notify the optional purchaseCallBack. The purchase-status LiveData is created
 * lazily from the stored flag, and isPurchaseStatus and _isPurchaseStatus return the same
 * instance. Most other methods forward straight to one collaborator.
 */
package com.quatadex.ecosystem.data

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.eco.gdpr.GDPRManager
import com.quatadex.ecosystem.data.purchase.PurchaseManagerImpl
import com.quatadex.ecosystem.data.sad.SADManagerImpl
import com.eco.launchscreen.LaunchScreenManager
import com.eco.launchscreen.ui.CustomLayout
import com.eco.sadmanager.SadManager
import com.eco.sadmanager.support.SAdManagerStatus
import com.musictopia.shared_hms_iap.R

class EcosystemRepository(
    private val sharedPref: SharedPref,
    val purchaseManagerImpl: PurchaseManagerImpl,
    private val sAdManagerHelper: SADManagerImpl,
    private val gdprManager: GDPRManager,
    private val context : Context,

    ) {
    private val _isTrialActive: MutableLiveData<Boolean> = MutableLiveData(false)

    val isTrialActive: LiveData<Boolean> = _isTrialActive
    /**
     * Seeded from the stored purchase flag on first access. Later changes reach it only through
     * _isPurchaseStatus.
     */
    private val isPurchaseStatusDelegate: Lazy<MutableLiveData<Boolean>> =
        lazy { MutableLiveData<Boolean>(sharedPref.getSubscriptionPurchased()) }
    val isPurchaseStatus: LiveData<Boolean> get() = isPurchaseStatusDelegate.value
    private val actualPriceDelegate = lazy { MutableLiveData<String>() }

    val actualPrice: MutableLiveData<String> get() = actualPriceDelegate.value

    val purchaseManager = purchaseManagerImpl
    val subscAndPrices: MutableLiveData<MutableList<HashMap<String, Any?>>> = purchaseManagerImpl.subscriptionsLiveData

    val isTrialUse: MutableLiveData<Boolean> = purchaseManagerImpl.isTrialUse


    val isPurchaseLoad : Boolean?
        get() = purchaseManagerImpl.isPurchaseLoading


    fun goToPay(activity: Activity, productId: String?) {
        purchaseManagerImpl.goToPay(activity, productId)
    }

    fun setOfferPlace(value: String) { purchaseManagerImpl.valueOfferPlace = value }
    fun setOfferSource(value: String) { purchaseManagerImpl.valueOfferSource = value }
    fun getPrivacyUrl(): String = gdprManager.getPrivacyUrl()
    fun getTosUrl(): String = gdprManager.getTosUrl()
    fun initPurchaseManager(activity: Activity) = purchaseManagerImpl.initPurchaseManager(activity)

    interface PurchaseCallBacks {

        fun isPurchase(isProductPurchased: Boolean)

    }

    /**
     * Assigned by the caller after construction; callbacks that fire while it is null are skipped
     * by the safe call.
     */
    var purchaseCallBack: PurchaseCallBacks? = null

    /**
     * Kotlin runs this after the initialisers declared above it, so the listener can use the lazy
     * delegate and purchaseCallBack.
     */
    init {
        setOnPaymentListener()

    }

    private fun setOnPaymentListener() {

        purchaseManagerImpl.setOnPaymentListener(object :
            PurchaseManagerImpl.OnSubscriptionListener {
            // The flag and ad status are stored first, then LiveData and the callback are updated,
            // and ads are disabled last. Assigning value notifies observers synchronously and must
            // happen on the main thread.
            override fun onSubscriptionPurchased() {
                setSubscriptionPurchased(true)

                // Издавайте событие о том, что подписка была куплена
                // Это поможет активити узнать статус покупки в реальном времени
                _isPurchaseStatus.value = true
                purchaseCallBack?.isPurchase(true)

                disableAds()

            }

            // Mirrors the purchased path, except that the callback is notified before the flag is
            // stored.
            override fun onSubscriptionNotPurchased() {

                purchaseCallBack?.isPurchase(false)

                setSubscriptionPurchased(false)

                _isPurchaseStatus.value = false

                enableAds()

            }

            // Uses postValue, so this path may run off the main thread, and observers see the
            // change on a later main-thread pass.
            override fun isTrialActive(trialActive: Boolean) {
                toggleTrial(trialActive)
                setTrialValue(trialActive)
                _isTrialActive.postValue(trialActive)
            }

        })
    }


    fun setTrialValue(trialActive: Boolean) = sharedPref.setTrialValue(trialActive)
    fun offerActivityResult(requestCode: Int, data: Intent?) =
        purchaseManagerImpl.offerActivityResult(requestCode, data)

    fun logEventByName(event: String) = sAdManagerHelper.postEvent(event)

    private fun disableAds() = sAdManagerHelper.disableAds()

    private fun enableAds() = sAdManagerHelper.enableAds()

    fun toggleTrial(isTrial: Boolean) = sAdManagerHelper.toggleTrial(isTrial, context)

    fun setAdsCallback(adsCallback: SADManagerImpl.AdsCallback) {
        sAdManagerHelper.setAdsCallback(adsCallback)
    }

    /**
     * Has no backing field: each read returns the lazy delegate's instance, the same one exposed
     * as isPurchaseStatus.
     */
    private val _isPurchaseStatus: MutableLiveData<Boolean>
        get() = isPurchaseStatusDelegate.value


    /**
     * true maps to SAdManagerStatus.Nothing and false to AllElemets. The flag is then written with
     * apply(), which lets a listener added through registerPurchaseListener see the change.
     */
    fun setSubscriptionPurchased(purchased: Boolean) {
        if (purchased) SadManager.setAdStatus((SAdManagerStatus.Nothing)) else SadManager.setAdStatus(
            SAdManagerStatus.AllElemets
        )

        sharedPref.setSubscriptionPurchased(purchased)
    }

    fun isSubscriptionPurchased() = sharedPref.getSubscriptionPurchased()

    fun getSubscriptionPurchased() = sharedPref.getSubscriptionPurchased()
    fun isTrialActive() = sharedPref.isTrialActive()

    fun registerPurchaseListener(subscriptionPurchased: PurchasedCallback) {
        sharedPref.registerPurchaseListener(subscriptionPurchased)
    }
    fun unregisterPurchaseListener() {
        sharedPref.unregisterPurchaseListener()
    }



    /**
     * Clears the loading flag first, so isPurchaseLoad reads null while the manager is
     * re-initialised.
     */
    fun reInitPurchaseManager(activity: Activity){
        purchaseManagerImpl.isPurchaseLoading = null
        purchaseManagerImpl.reInitPurchaseManager(activity)
    }
    fun getPrice() = purchaseManagerImpl.getPrice()

    /**
     * Any exception while setting the custom launch layout is printed and swallowed.
     */
    fun callLaunchScreen(context: Context) {
        try {
            LaunchScreenManager.setCustomFragment(
                object : CustomLayout(
                    context,
                    R.layout.layout_launch_screen,
                    R.id.progressBar
                ) {}
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun testBuy(){
        disableAds()
    }
}

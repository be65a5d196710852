/*
 * Runs subscription purchases through the Huawei IAP client and reports their state to the shared
 * MockPurchaseManager instance and to an optional OnSubscriptionListener. initPurchaseManager must
 * run first: it gets the manager, registers this object as an observer, keeps the activity weakly,
 * pushes placeholder products with null prices and then queries the real product info. A non-empty
 * product query sets isPrice, republishes the products with prices and checks past purchase
 * records for a used trial. goToPay starts a purchase through a resolution intent with request
 * code 4002. Its result returns through onOfferActivityResult and becomes a success or error map
 * keyed by the product name held in valueCurrentSubs. Owned-subscription refreshes and completion
 * maps from the manager are turned into listener callbacks.
 */
package com.quatadex.ecosystem.data.purchase

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.quatadex.ecosystem.data.logEvent
import com.quatadex.ecosystem.utils.isInternetAvailable
import com.eco.sadpurchase.MockPurchaseManager
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.Task
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OrderStatusCode
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.ProductInfoResult
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseIntentResult
import com.huawei.hms.iap.entity.PurchaseResultInfo
import com.huawei.hms.support.api.client.Status
import java.lang.ref.WeakReference
import org.json.JSONException

class PurchaseManagerImpl : PurchasedManager() {
    private lateinit var mMockPurchaseManager: MockPurchaseManager
    /**
     * Passed as the place argument to every logEvent call for purchase start, success, error and
     * cancel.
     */
    var valueOfferPlace: String = "start"
    var valueOfferSource: String = "start_offer_timer"
    /**
     * Set by shouldPurchaseSubscription before goToPay, then used as the key of every success or
     * error map. It stays empty if an error is reported before any purchase was started.
     */
    private var valueCurrentSubs: String = ""
    /**
     * Set to true after a non-empty product query and to false when the query fails.
     */
    var isPurchaseLoading: Boolean? = false
    var subscriptionsLiveData = MutableLiveData<MutableList<HashMap<String, Any?>>>()
    /**
     * Gate for goToPay. It is true only after the product query returned at least one product, so
     * a failed or empty query sends purchases down the error path.
     */
    private var isPrice: Boolean = false
    /**
     * Receives whether any loaded product has a free trial period (isTrialOn), not whether a trial
     * was already used.
     */
    var isTrialUse = MutableLiveData<Boolean>()
    private var listener: OnSubscriptionListener? = null
    private var onPayment: OnPaymentListener? = null
    /**
     * Held weakly so this object does not keep the activity alive. get() can return null, and that
     * null value is passed to Iap.getIapClient as it is.
     */
    private var weakMainActivity: WeakReference<Activity>? = null
    interface OnPaymentListener{
        fun successPayment()
        fun failurePayment()
    }

    interface OnSubscriptionListener{
        fun isTrialActive(trialActive : Boolean)
        fun onSubscriptionPurchased()
        fun onSubscriptionNotPurchased()
    }

    /**
     * Stores the OnSubscriptionListener that receives the trial and purchase-state callbacks. It
     * does not touch onPayment.
     */
    fun setOnPaymentListener(listener: OnSubscriptionListener?) {
        this.listener = listener
    }

    fun getPrice(): Boolean {
        Log.d("TAG", "getPrice: $isPrice")
        return isPrice
    }

    /**
     * Publishes the same three product IDs as createProductInfoReq with null prices, so the
     * manager has names before the query answers. setSubscriptions replaces them once prices
     * arrive.
     */
    private fun sendProductInfoPlaceholder() {
        val product1 = HashMap<String, Any?>()
        product1["name"] = "1mSOT"
        product1["price"] = null

        val product2 = HashMap<String, Any?>()
        product2["name"] = "1monthso"
        product2["price"] = null

        val product3 = HashMap<String, Any?>()
        product3["name"] = "1mT"
        product3["price"] = null

        val array = mutableListOf<HashMap<String, Any?>>()
        array.add(product1)
        array.add(product2)
        array.add(product3)

        mMockPurchaseManager.setSubscriptions(array)
    }

    /**
     * Reads the subscription purchase records and marks the trial as used if any record has
     * trialFlag 1. The result is isTrialOn && !isTrialUsed. For example, with a trial offered and
     * one record whose flag is 1, the listener gets false.
     */
    private fun checkTrial(isTrialOn: Boolean) {
        var isTrialUsed: Boolean = false
        val ownedPurchasesReq = OwnedPurchasesReq()
        ownedPurchasesReq.priceType = IapClient.PriceType.IN_APP_SUBSCRIPTION
        val task = Iap.getIapClient(weakMainActivity?.get()).obtainOwnedPurchaseRecord(ownedPurchasesReq)
        task.addOnSuccessListener {
            Log.e(TAG, "checkTrial -> Did update result: ${it.inAppPurchaseDataList?.size}")
            val inAppPurchaseDataList: List<String> = it.inAppPurchaseDataList as List<String>
            for (i in inAppPurchaseDataList) {
                // Each record is parsed on its own, so a record that fails to parse is skipped and
                // the loop goes on with the next one.
                try {
                    val inAppPurchaseData = InAppPurchaseData(i)
                    val isSubValid = inAppPurchaseData.isSubValid
                    val trialFlag = inAppPurchaseData.trialFlag
                    when(trialFlag){
                        1 -> isTrialUsed = true
                    }
                    val purchaseState = inAppPurchaseData.purchaseState
                    Log.e(TAG, "checkTrial -> $i TRIAL FLAG: $trialFlag")
                    Log.e(TAG, "checkTrial -> $i PURCHASE STATE: $purchaseState")
                    Log.e(TAG, "checkTrial -> $i IS SUB VALID: $isSubValid")
                    Log.e(TAG, "_____________________________________________________________")
                } catch (e: Exception) {
                    e.stackTrace
                }
            }
            var isTrailAvailable = isTrialOn && !isTrialUsed
            Log.e(TAG, "checkTrial -> isTrailAvailable = $isTrailAvailable}")
            Log.e(TAG, "checkTrial -> isTrialOn = $isTrialOn}")
            isTrialUse.postValue(isTrialOn)
            Log.e(TAG, "checkTrial -> isTrialUsed = $isTrialUsed}")
            listener?.isTrialActive(isTrailAvailable)
        }
    }
    /**
     * Order matters: mMockPurchaseManager is lateinit and must be assigned before
     * sendProductInfoPlaceholder or any later setSubscriptions call, or the access throws.
     */
    fun initPurchaseManager(activity: Activity) {
        mMockPurchaseManager = MockPurchaseManager.getInstance()
        mMockPurchaseManager.run { addObserver(this@PurchaseManagerImpl) }
        weakMainActivity = WeakReference<Activity>(activity)
        sendProductInfoPlaceholder()
        loadProducts(activity)
    }

    /**
     * Asynchronous; isPrice, the products and the trial check all change only inside the
     * callbacks, after this method has returned.
     */
    private fun loadProducts(activity: Activity) {
        val task: Task<ProductInfoResult> = Iap.getIapClient(activity).obtainProductInfo(createProductInfoReq())
        task.addOnSuccessListener { result ->
            Log.e(TAG, "RESULT: $result")
            Log.e(TAG, "RESULTS LIST: ${result.productInfoList.size}")
            if (result != null && result.productInfoList != null && result.productInfoList.isNotEmpty()
            ) {
                isPrice = true
                setSubscriptions(result)
                isPurchaseLoading = true
                // Becomes true if at least one product has a non-null subFreeTrialPeriod. It is
                // then handed to checkTrial, which runs only on a non-empty result.
                var isTrialOn: Boolean = false
                result.productInfoList.forEach {
                    if(it.subFreeTrialPeriod != null){
                        isTrialOn = true
                    }
                    Log.e(TAG, "Product: " + it.productName)
                    Log.e(TAG, "Product: " + it.productId)
                    Log.e(TAG, "Product sale price: " + it.subSpecialPrice)
                    Log.e(TAG, "Product original local price: " + it.price)
                    Log.e(TAG, "Product subFreeTrialPeriod: " + it.subFreeTrialPeriod)
                }
                checkTrial(isTrialOn)
            } else {
                isPrice = false
            }
        }.addOnFailureListener(OnFailureListener { e ->
            isPurchaseLoading = false
            Log.e(TAG, e.message.toString())
            isPrice = false
            if (e is IapApiException) {
                if (e.statusCode == OrderStatusCode.ORDER_HWID_NOT_LOGIN) {
                    Log.e(TAG, "Please sign in to the app with a HUAWEI ID.")
                } else {
                    Log.e(TAG, "Err else: " + e.message)
                }
            } else {
                Log.e(TAG, "Err: " + e.message)
            }
        })
    }

    /**
     * Asks for subscription-type prices for three fixed product IDs, the same ones used by the
     * placeholder list and checked in subscriptionPurchaseDidComplete.
     */
    private fun createProductInfoReq(): ProductInfoReq {
        // Request for the subscription products.
        val req = ProductInfoReq()
        val productInfoReq = mutableListOf<String>()
        req.priceType = IapClient.PriceType.IN_APP_SUBSCRIPTION
        productInfoReq.add("1mSOT")
        productInfoReq.add("1monthso")
        productInfoReq.add("1mT")
        req.productIds = productInfoReq
        return req
    }

    /**
     * Builds one name/price map per product. The post happens inside the loop, so with three
     * products the LiveData and the manager receive the same growing list three times, holding 1,
     * 2 and then 3 entries. postValue may merge these into a single delivery.
     */
    fun setSubscriptions(products: ProductInfoResult) {
        val array = mutableListOf<HashMap<String, Any?>>()
        for (product in products.productInfoList) {
            val mProduct = HashMap<String, Any?>()
            mProduct["name"] = product.productId
            mProduct["price"] = product.price
            Log.d("!!!!!!!!!!!", product.price)
            Log.d("!!!!!!!!!!!", product.productId)
            array.add(mProduct)
            subscriptionsLiveData.postValue(array)
            mMockPurchaseManager.setSubscriptions(array)
        }
    }
    /**
     * Reports the error twice: once to the manager with error_id 1, and once as a purchase
     * completion with error id 0 under the current product key.
     */
    private fun showNoInternetError() {
        val dictionary = HashMap<String, Any>()
        dictionary["error_message"] = "No internet connection"
        dictionary["error_id"] = 1
        mMockPurchaseManager.setInAppAndSubscriptionError(dictionary)
        errorPurchase(0, "Purchase error",valueCurrentSubs)
    }
    private fun showUnKnowError() {
        errorPurchase(1, "Purchase error",valueCurrentSubs)
    }
    /**
     * When isPrice is false no purchase is attempted. isNetAvailable holds the negation of
     * isInternetAvailable, so a true value takes the no-internet path and a false value takes the
     * unknown-error path.
     */
    fun goToPay(activity: Activity, productId: String?) {
        if (!isPrice){
            Log.d("!!!!!!!!!!!", "BYE")
            val isNetAvailable = !isInternetAvailable(activity.applicationContext)
            when {
                isNetAvailable -> {
                    showNoInternetError()
                }
                !isNetAvailable -> {
                    showUnKnowError()
                }
            }
        } else {
            // On success the payment screen opens only through the status resolution. Null
            // results, null statuses and statuses without a resolution are just logged and
            // reported to nobody.
            val task: Task<PurchaseIntentResult> = Iap.getIapClient(activity).createPurchaseIntent(createPurchaseIntentReq(productId))
            task.addOnSuccessListener { result ->
                Log.i(TAG,  "createPurchaseIntent, onSuccess")

                if (result == null) {
                    Log.e(TAG,  "result is null")
                    return@addOnSuccessListener
                }
                val status: Status? = result.status
                if (status == null) {
                    Log.e(TAG,  "status is null")
                    return@addOnSuccessListener
                }

                // If the result can be resolved, start a dialog for the user to confirm the payment.
                if (status.hasResolution()) {
                    try {
                        // Request code 4002 must match the check in offerActivityResult, or the
                        // payment result is ignored.
                        status.startResolutionForResult(activity, 4002)
                    } catch (exp: IntentSender.SendIntentException) {
                        Log.e(TAG, exp.message.toString())
                    }
                } else {
                    Log.e(TAG,  "intent is null")
                }
            }.addOnFailureListener { e ->
                Log.e(TAG, e.message.toString())
                Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
                if (e is IapApiException) {
                    Log.e(TAG,
                        "createPurchaseIntent, returnCode: " + e.statusCode
                    )
                }
            }
        }

    }

    /**
     * Every purchase is requested as a subscription with the same fixed developer payload.
     */
    private fun createPurchaseIntentReq(productId: String?): PurchaseIntentReq {
        val req = PurchaseIntentReq()
        req.productId = productId
        req.priceType = IapClient.PriceType.IN_APP_SUBSCRIPTION
        req.developerPayload = "test"
        return req
    }

    /**
     * The product ID comes from the "name" entry. A missing entry becomes the string "null"
     * through toString. The ID is stored before goToPay so the result handling can key its maps by
     * it. A null activity throws at the !! operator.
     */
    override fun shouldPurchaseSubscription(
        subscriptions: Map<String?, Any?>?,
        activity: Activity?
    ) {
        Log.e(TAG, "shouldPurchaseSubscription() with a")
        valueCurrentSubs = subscriptions?.get("name").toString()
        goToPay(activity!!, subscriptions?.get("name").toString())
        logEvent("IAP.buy", valueOfferSource, valueOfferPlace)
    }

    /**
     * resultCode is not forwarded. The outcome is decided only by the returnCode parsed from the
     * intent.
     */
    override fun onOfferActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        offerActivityResult(requestCode, intent)
    }

    /**
     * Maps the parsed returnCode to a report. Success reports success and notifies the listener.
     * Failed or already-owned reports error id 1. Cancel reports error id 0. Any other code, or a
     * null intent, reports nothing.
     */
    fun offerActivityResult(requestCode: Int, data: Intent?) {
        if (requestCode == 4002) {
            Log.e(TAG, "onActivityResult()")
            if (data == null) {
                Log.e(TAG,  "data is null")
                return
            }
            val purchaseResultInfo: PurchaseResultInfo = Iap.getIapClient(weakMainActivity?.get())
                .parsePurchaseResultInfoFromIntent(data)
            val resultJson = purchaseResultInfo.inAppPurchaseData
            Log.e(TAG, "INFO: $resultJson" )
            when (purchaseResultInfo.returnCode) {

                OrderStatusCode.ORDER_STATE_SUCCESS -> {
                    successPurchase(valueCurrentSubs)
                    listener?.onSubscriptionPurchased()
                    logEvent("IAP.buy.success", valueOfferSource, valueOfferPlace)
                }

                OrderStatusCode.ORDER_STATE_FAILED, OrderStatusCode.ORDER_PRODUCT_OWNED -> {
                    Log.e(TAG, "FAILED or OWNER" )
                    val errorMessage = purchaseResultInfo.errMsg
                    errorPurchase(1, errorMessage,valueCurrentSubs)
                    logEvent("IAP.buy.error", valueOfferSource, valueOfferPlace)
                }

                OrderStatusCode.ORDER_STATE_CANCEL -> {
                    Log.e(TAG, "Cancel purchase")
                    Log.e(TAG, "Cancel status: ${purchaseResultInfo.returnCode}" )
                    val errorMessage = purchaseResultInfo.errMsg
                    errorPurchase(0, errorMessage,valueCurrentSubs)
                    logEvent("IAP.buy.cancel", valueOfferSource, valueOfferPlace)
                }

                else -> return
            }
        }
    }

    /**
     * Queries the subscriptions the user currently owns. An empty list gives one
     * onSubscriptionNotPurchased call. Otherwise there is one callback per parsed entry, so with
     * two entries, one valid and one not, the listener gets both calls and the last one matches
     * the last entry. A null list gives no callback at all.
     */
    override fun didUpdateSubscriptions() {
        Log.e(TAG,  "didUpdateSubscriptions()")
        val ownedPurchasesReq = OwnedPurchasesReq()
        ownedPurchasesReq.priceType = IapClient.PriceType.IN_APP_SUBSCRIPTION
        val task = Iap.getIapClient(weakMainActivity?.get()).obtainOwnedPurchases(ownedPurchasesReq)
        task.addOnSuccessListener {
            Log.e(TAG, "Did update result: $it")
            if (it?.inAppPurchaseDataList != null) {
                Log.e(TAG, "inAppPurchaseDataList.size = ${it.inAppPurchaseDataList.size}")
                val inAppPurchaseDataList: List<String> = it.inAppPurchaseDataList
                if (inAppPurchaseDataList.size == 0) {
                    // No owned subscriptions.
                    listener?.onSubscriptionNotPurchased()
                } else {
                    for (i in inAppPurchaseDataList) {
                        try {
                            val inAppPurchaseData = InAppPurchaseData(i)
                            val purchaseState = inAppPurchaseData.purchaseState
                            val isSubValid = inAppPurchaseData.isSubValid
                            Log.e(TAG, "PURCHASE STATE: $purchaseState")
                            Log.e(TAG, "IS SUB VALID: $isSubValid")
                            if(!isSubValid) {
                                listener?.onSubscriptionNotPurchased()
                            } else {
                                listener?.onSubscriptionPurchased()
                            }
                        } catch (e: JSONException) {
                            // Unparsable purchase data is skipped.
                        }
                    }
                }
            }
        }
            .addOnFailureListener { e ->
                if (e is IapApiException) {
                    Log.e(TAG, "API Exception: " + e.localizedMessage)
                } else
                Log.e(TAG, "Else: " + e.localizedMessage)
            }
    }

    /**
     * Checks the three product keys in a fixed order and takes the first whose nested map has
     * success == true. For example, {"1mT": {success: false}} falls through to the failure branch.
     * A value that is not a HashMap throws on the cast, and the empty catch then means no callback
     * is made.
     */
    override fun subscriptionPurchaseDidComplete(map: Map<String, Any>?) {
        Log.e(TAG,
            "subscriptionPurchaseDidComplete(${map ?: "map is null"})"
        )

        try {
            val monthPurchase: Any? = map?.get("1mSOT")
            val yearPurchase: Any? = map?.get("1monthso")
            val trialPurchase: Any? = map?.get("1mT")

            Log.e(TAG,  "MAP: $map")
            when {
                monthPurchase != null && (monthPurchase as HashMap<*, *>)["success"] == true -> {
                    Log.e(TAG,  "subscriptionPurchase() : Success")
                    onPayment?.successPayment()
                    listener?.onSubscriptionPurchased()
                }
                yearPurchase != null && (yearPurchase as HashMap<*, *>)["success"] == true -> {
                    Log.e(TAG,  "subscriptionPurchase() : Success")
                    onPayment?.successPayment()
                    listener?.onSubscriptionPurchased()

                }
                trialPurchase != null && (trialPurchase as HashMap<*, *>)["success"] == true -> {
                    Log.e(TAG,  "subscriptionPurchase() : Success")
                    onPayment?.successPayment()
                    listener?.onSubscriptionPurchased()
                }
                else -> {
                    Log.e(TAG,  "subscriptionPurchase() : Failure")
                    listener?.onSubscriptionNotPurchased()
                    onPayment?.failurePayment()
                }
            }
        } catch (e: Exception){ }
    }

    /**
     * Sends the manager a completion map shaped as {productId: {success: true}}.
     */
    private fun successPurchase(currentInApp: String) {
        val success = HashMap<String, Any>()
        val transactionId = HashMap<String, Any>()
        success["success"] = true
        transactionId[currentInApp] = success
        mMockPurchaseManager.handleSubscriptionPurchaseCompletion(transactionId)
    }

    /**
     * Sends the manager a completion map shaped as {productId: {success: false, error_id,
     * error_message}}. Callers pass 0 for cancellations and the no-internet case, and 1 for
     * failures and unknown errors.
     */
    private fun errorPurchase(errorId: Int, errorMessage: String,currentInApp: String) {
        val success = HashMap<String, Any>()
        success["success"] = false
        success["error_id"] = errorId
        success["error_message"] = errorMessage
        val transactionId = HashMap<String, Any>()
        onPayment?.successPayment()
        transactionId[currentInApp] = success
        mMockPurchaseManager.handleSubscriptionPurchaseCompletion(transactionId)
    }

    /**
     * Replaces the activity reference and queries the products again. It does not register the
     * observer or publish placeholders, so initPurchaseManager must already have run, because
     * setSubscriptions uses mMockPurchaseManager.
     */
    fun reInitPurchaseManager(activity: Activity) {
        weakMainActivity = WeakReference<Activity>(activity)
        loadProducts(activity)
    }

    companion object {
        private const val TAG = "AdsHelper"
    }
}

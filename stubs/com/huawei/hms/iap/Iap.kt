// Stand-in for the store's in-app purchase client, which no registry here serves. Its catalogue
// holds the app's three subscriptions; it owns nothing unless a test adds a purchase to
// IapClient.ownedPurchases; its payment screen is an intent that only a result delivered to the
// activity answers. While the device has no network, every call fails with an IapApiException.
package com.huawei.hms.iap

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.huawei.hmf.tasks.Task
import com.huawei.hms.iap.entity.OrderStatusCode
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.ProductInfoResult
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseIntentResult
import com.huawei.hms.iap.entity.PurchaseResultInfo
import com.huawei.hms.support.api.client.Status

object Iap {
    fun getIapClient(activity: Activity?): IapClient = IapClient(activity)
}

class IapApiException(val statusCode: Int) : Exception("In-app purchase call failed: $statusCode")

class IapClient(private val activity: Activity?) {

    object PriceType {
        const val IN_APP_SUBSCRIPTION = 2
    }

    fun obtainProductInfo(req: ProductInfoReq): Task<ProductInfoResult> =
        call { ProductInfoResult(CATALOGUE.filter { it.productId in req.productIds }) }

    fun obtainOwnedPurchases(req: OwnedPurchasesReq): Task<OwnedPurchasesResult> =
        call { OwnedPurchasesResult(ownedPurchases.toList()) }

    fun obtainOwnedPurchaseRecord(req: OwnedPurchasesReq): Task<OwnedPurchasesResult> =
        call { OwnedPurchasesResult(ownedPurchases.toList()) }

    fun createPurchaseIntent(req: PurchaseIntentReq): Task<PurchaseIntentResult> =
        call { PurchaseIntentResult(Status(Intent(ACTION_PAY).putExtra(EXTRA_PRODUCT_ID, req.productId))) }

    /**
     * Reads the result that the payment screen carried back; a result without one is a cancel.
     */
    fun parsePurchaseResultInfoFromIntent(data: Intent): PurchaseResultInfo = PurchaseResultInfo(
        data.getIntExtra(EXTRA_RETURN_CODE, OrderStatusCode.ORDER_STATE_CANCEL),
        data.getStringExtra(EXTRA_PURCHASE_DATA),
        data.getStringExtra(EXTRA_ERROR_MESSAGE) ?: ""
    )

    private fun <T> call(answer: () -> T): Task<T> =
        if (activity != null && isOnline(activity)) Task.success(answer())
        else Task.failure(IapApiException(OrderStatusCode.ORDER_STATE_NET_ERROR))

    private fun isOnline(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    companion object {
        const val ACTION_PAY = "com.huawei.hms.iap.action.PAY"
        const val EXTRA_PRODUCT_ID = "productId"
        const val EXTRA_RETURN_CODE = "returnCode"
        const val EXTRA_PURCHASE_DATA = "inAppPurchaseData"
        const val EXTRA_ERROR_MESSAGE = "errMsg"

        private val CATALOGUE = listOf(
            ProductInfo("1mSOT", "Monthly with a free trial", "$7.99", subFreeTrialPeriod = "P7D"),
            ProductInfo("1monthso", "Monthly at the sale price", "$4.99"),
            ProductInfo("1mT", "Monthly", "$9.99")
        )

        /**
         * Purchase data (JSON, as InAppPurchaseData reads it) of what the store owns.
         */
        val ownedPurchases = mutableListOf<String>()
    }
}

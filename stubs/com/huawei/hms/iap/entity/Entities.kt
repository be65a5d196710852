// Part of the stand-in for the store's in-app purchase client, which no registry here serves: its
// requests, results and codes.
package com.huawei.hms.iap.entity

import com.huawei.hms.support.api.client.Status
import org.json.JSONException
import org.json.JSONObject

/**
 * Only the success code, 0, matches the HMS IAP SDK's OrderStatusCode. The others differ there: a
 * cancel, for example, is 60000.
 */
object OrderStatusCode {
    const val ORDER_STATE_SUCCESS = 0
    const val ORDER_STATE_FAILED = 1
    const val ORDER_STATE_CANCEL = 2
    const val ORDER_PRODUCT_OWNED = 3
    const val ORDER_HWID_NOT_LOGIN = 4
    const val ORDER_STATE_NET_ERROR = 5
}

/**
 * One purchase, read from its JSON: productId, purchaseState, subIsValid, trialFlag.
 */
class InAppPurchaseData @Throws(JSONException::class) constructor(json: String) {
    private val data = JSONObject(json)
    val productId: String = data.getString("productId")
    val purchaseState: Int = data.optInt("purchaseState")
    val isSubValid: Boolean = data.optBoolean("subIsValid")
    val trialFlag: Int = data.optInt("trialFlag")
}

class OwnedPurchasesReq {
    var priceType: Int = 0
}

class OwnedPurchasesResult(val inAppPurchaseDataList: List<String>?)

class ProductInfoReq {
    var priceType: Int = 0
    var productIds: List<String> = emptyList()
}

class ProductInfo(
    val productId: String,
    val productName: String,
    val price: String,
    val subSpecialPrice: String? = null,
    val subFreeTrialPeriod: String? = null
)

class ProductInfoResult(val productInfoList: List<ProductInfo>)

class PurchaseIntentReq {
    var productId: String? = null
    var priceType: Int = 0
    var developerPayload: String? = null
}

class PurchaseIntentResult(val status: Status?)

class PurchaseResultInfo(val returnCode: Int, val inAppPurchaseData: String?, val errMsg: String)

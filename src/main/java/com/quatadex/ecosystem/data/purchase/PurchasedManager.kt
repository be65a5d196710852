package com.quatadex.ecosystem.data.purchase

import android.app.Activity
import android.content.Intent

/**
 * What the purchase SDK calls back on: MockPurchaseManager.addObserver takes it.
 */
abstract class PurchasedManager {
    abstract fun shouldPurchaseSubscription(subscriptions: Map<String?, Any?>?, activity: Activity?)

    abstract fun onOfferActivityResult(requestCode: Int, resultCode: Int, intent: Intent?)

    abstract fun didUpdateSubscriptions()

    abstract fun subscriptionPurchaseDidComplete(map: Map<String, Any>?)
}

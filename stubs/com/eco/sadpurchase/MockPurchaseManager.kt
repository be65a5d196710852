// Stand-in for the eco purchase SDK, which can't be had here. It keeps the products and the last
// error it is given, asks each observer that newly registers to update its subscriptions, and hands
// a purchase's completion to every observer.
package com.eco.sadpurchase

import android.os.Handler
import android.os.Looper
import com.quatadex.ecosystem.data.purchase.PurchasedManager

class MockPurchaseManager private constructor() {
    private val observers = LinkedHashSet<PurchasedManager>()
    private var products: List<HashMap<String, Any?>> = emptyList()
    private var lastError: Map<String, Any>? = null

    /**
     * Only an observer that is newly added is asked to update its subscriptions; registering one
     * that is registered already changes nothing. The update is posted, so it runs after the caller
     * has finished setting itself up.
     */
    fun addObserver(observer: PurchasedManager) {
        if (observers.add(observer)) Handler(Looper.getMainLooper()).post { observer.didUpdateSubscriptions() }
    }

    fun setSubscriptions(products: MutableList<HashMap<String, Any?>>) {
        this.products = products.toList()
    }

    fun setInAppAndSubscriptionError(error: HashMap<String, Any>) {
        lastError = error
    }

    fun handleSubscriptionPurchaseCompletion(completion: HashMap<String, Any>) {
        observers.toList().forEach { it.subscriptionPurchaseDidComplete(completion) }
    }

    companion object {
        private var instance: MockPurchaseManager? = null

        fun getInstance(): MockPurchaseManager = instance ?: MockPurchaseManager().also { instance = it }
    }
}

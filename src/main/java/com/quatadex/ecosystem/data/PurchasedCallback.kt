/*
 * SharedPref calls this when the stored purchase or trial flag changes.
 */
package com.quatadex.ecosystem.data

interface PurchasedCallback {
    fun isPurchase(productPurchased: Boolean)
    fun trialValue(trialActive: Boolean)
}

/*
 * Stores the subscription and trial flags in SharedPreferences and lets one PurchasedCallback hear
 * about changes to them. Writes use apply(). registerPurchaseListener installs a change listener
 * that routes each of the two keys to its matching callback method.
 */
package com.quatadex.ecosystem.data

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener

const val KEY_SUBSCRIPTION_PURCHASED = "KEY_SUBSCRIPTION_PURCHASED"
private const val KEY_TRIAL = "Trial status"

class SharedPref(private val sharedPreferences: SharedPreferences) {
    private var sharedPreferenceChangeListener: OnSharedPreferenceChangeListener? = null

    fun setSubscriptionPurchased(purchased: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_SUBSCRIPTION_PURCHASED, purchased).apply()
    }

    fun getSubscriptionPurchased() = sharedPreferences.getBoolean(KEY_SUBSCRIPTION_PURCHASED, false)

    fun setTrialValue(isTrialActive: Boolean) =
        sharedPreferences.edit().putBoolean(KEY_TRIAL, isTrialActive).apply()

    /**
     * Defaults to true when the trial flag has never been written.
     */
    fun isTrialActive() = sharedPreferences.getBoolean(KEY_TRIAL, true)

    fun registerPurchaseListener(callback: PurchasedCallback) {
        //  unregister previous preference change listener if there is one
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(
            sharedPreferenceChangeListener
        )
        val sharedPreferenceChangeListener =
            OnSharedPreferenceChangeListener { sharedPreferences, key ->
                if (key == KEY_SUBSCRIPTION_PURCHASED) {
                    val value =
                        sharedPreferences.getBoolean(KEY_SUBSCRIPTION_PURCHASED, false)
                    callback.isPurchase(value)
                }
                if (key == KEY_TRIAL) {
                    val value = sharedPreferences.getBoolean(KEY_TRIAL, false)
                    callback.trialValue(value)
                }
            }

        // Kept in a field so the next register or unregister call can remove it, and because
        // SharedPreferences holds its listeners only weakly.
        this.sharedPreferenceChangeListener = sharedPreferenceChangeListener
        sharedPreferences.registerOnSharedPreferenceChangeListener(sharedPreferenceChangeListener)
    }

    /**
     * Leaves the field set, so a second call just unregisters the same listener again.
     */
    fun unregisterPurchaseListener() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(
            sharedPreferenceChangeListener
        )
    }

}

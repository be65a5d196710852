package com.quatadex.ecosystem.data.sad

import android.content.Context
import com.eco.sadmanager.SadManager
import com.eco.sadmanager.support.SAdManagerStatus
import com.quatadex.ecosystem.data.logEvent

/**
 * Thin wrapper over the ads SDK.
 */
class SADManagerImpl {
    interface AdsCallback

    private var adsCallback: AdsCallback? = null

    /**
     * Whether a free trial is on offer, as the purchase manager last reported it.
     */
    private var isTrial: Boolean = false

    fun postEvent(event: String) = logEvent(event)

    fun disableAds() = SadManager.setAdStatus(SAdManagerStatus.Nothing)

    fun enableAds() = SadManager.setAdStatus(SAdManagerStatus.AllElemets)

    fun toggleTrial(isTrial: Boolean, context: Context) {
        this.isTrial = isTrial
    }

    fun setAdsCallback(adsCallback: AdsCallback) {
        this.adsCallback = adsCallback
    }
}

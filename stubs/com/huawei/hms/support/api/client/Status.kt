// Part of the stand-in for the store's in-app purchase client, which no registry here serves: a
// status whose resolution is the payment screen's intent.
package com.huawei.hms.support.api.client

import android.app.Activity
import android.content.Intent
import android.content.IntentSender

class Status(private val resolution: Intent?) {
    fun hasResolution(): Boolean = resolution != null

    @Throws(IntentSender.SendIntentException::class)
    fun startResolutionForResult(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(resolution, requestCode)
    }
}

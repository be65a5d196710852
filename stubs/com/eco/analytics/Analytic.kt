// Stand-in for the eco analytics SDK, which can't be had here: it writes each event, with its
// parameters, to the log under the tag "Analytic".
package com.eco.analytics

import android.util.Log

object Analytic {
    private val loggerApi = LoggerApi()

    fun getLoggerApi(): LoggerApi = loggerApi
}

class LoggerApi {
    fun logEvent(event: String, params: Map<String, Any> = emptyMap()) {
        Log.i("Analytic", if (params.isEmpty()) event else "$event $params")
    }
}

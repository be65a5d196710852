package com.melvavio.bassmeter.utils

import android.content.Context
import android.content.SharedPreferences

private const val PREFERENCES_NAME = "bass_meter"
private const val KEY_FUTURE_DATE = "future_date"
private const val KEY_SP_COUNTER = "sp_counter"

/**
 * The free-test window, kept in the app's SharedPreferences so that it survives a restart.
 * getPreferences must be called before the other members.
 */
object AppPreferences {
    private lateinit var preferences: SharedPreferences

    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).also { preferences = it }

    /**
     * End of the current window in epoch milliseconds; 0 before the first test.
     */
    var futureDate: Long
        get() = preferences.getLong(KEY_FUTURE_DATE, 0L)
        set(value) = preferences.edit().putLong(KEY_FUTURE_DATE, value).apply()

    /**
     * Tests left in the current window.
     */
    var SPCounter: Int
        get() = preferences.getInt(KEY_SP_COUNTER, 0)
        set(value) = preferences.edit().putInt(KEY_SP_COUNTER, value).apply()

    fun minusCounter() {
        SPCounter -= 1
    }
}

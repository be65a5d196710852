package com.quatadex.ecosystem.di

import android.content.Context
import com.eco.gdpr.GDPRManager
import com.quatadex.ecosystem.data.EcosystemRepository
import com.quatadex.ecosystem.data.SharedPref
import com.quatadex.ecosystem.data.purchase.PurchaseManagerImpl
import com.quatadex.ecosystem.data.sad.SADManagerImpl

private const val PREFERENCES_NAME = "ecosystem"

object EcosystemDependencyFactory {
    @Volatile
    private var ecosystemRepository: EcosystemRepository? = null

    /**
     * Every caller gets the same repository, so the purchase manager that MainActivity initialises
     * is the one whose callback and LiveData the screens use.
     */
    fun provideEcosystemRepository(context: Context): EcosystemRepository =
        ecosystemRepository ?: synchronized(this) {
            ecosystemRepository ?: context.applicationContext.let { appContext ->
                EcosystemRepository(
                    SharedPref(appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)),
                    PurchaseManagerImpl(),
                    SADManagerImpl(),
                    GDPRManager(),
                    appContext
                )
            }.also { ecosystemRepository = it }
        }
}

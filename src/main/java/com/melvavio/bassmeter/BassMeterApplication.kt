/*
 * Keeps one app-wide coroutine scope and lazily builds the track database and its repository the
 * first time each is read.
 */
package com.melvavio.bassmeter

import android.app.Application
import com.melvavio.bassmeter.db.BassMeterTrackDB
import com.melvavio.bassmeter.db.CRUDRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class BassMeterApplication : Application(){
    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the others in this scope.
     */
    val applicationScope = CoroutineScope(SupervisorJob())
    val database by lazy {BassMeterTrackDB.getInstanceBassMeterTrack(this, applicationScope)}
    val repository by lazy { CRUDRepository(database.newBassMeterTrackDao()) }
}

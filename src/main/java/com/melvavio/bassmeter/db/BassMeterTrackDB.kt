/*
 * Holds the app's single-table Room database and a shared instance created on first request, and
 * seeds three default tracks when the database file is first created. Callers get the DAO from the
 * instance. The seeding callback reads that same shared instance and launches its inserts in the
 * scope passed to the call that built it.
 */
package com.melvavio.bassmeter.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Database(entities =[Tracks::class], version = 1, exportSchema =false)
abstract class BassMeterTrackDB :RoomDatabase(){
    abstract  fun newBassMeterTrackDao():BassMeterDao


    companion object{
         @Volatile
         private  var INSTANCE : BassMeterTrackDB?=null
         private  val LOCK= Any()

        /**
         * Returns the cached instance without locking. Otherwise it builds one under LOCK from the
         * application context, so no activity is held, and caches it.
         */
        fun getInstanceBassMeterTrack(context: Context,scope:CoroutineScope):BassMeterTrackDB{
            val tmpInstance= INSTANCE
            if(tmpInstance!=null){
                return  tmpInstance
            }
            synchronized(LOCK){
                val newInstance =Room.databaseBuilder(context.applicationContext, BassMeterTrackDB::class.java,"tracks").addCallback(
                    BassMeterDbCallBack(scope)).build()
                INSTANCE = newInstance
                return newInstance
            }
        }

    }




    // Seeds the default tracks when the database is first created
    private class BassMeterDbCallBack(private val scope: CoroutineScope): RoomDatabase.Callback(){
        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            // Seeding is skipped if no instance has been cached yet.
            INSTANCE?.let { bassMeterTrackDB ->
                scope.launch {
                    bassMeterTrackDB.newBassMeterTrackDao().apply {
                        // Seeds only an empty table, so this block adds no duplicate rows.
                        if (getCountRaw()==0){
                            addNewTrack(Tracks(0, "Lamvalenine x Horus III - Conzept 7", "android.resource://com.melvavio.bassmeter/raw/amvalenine_x_horus_conzept", false,false,true))
                            addNewTrack(Tracks(0, "Infraction - Spice", "android.resource://com.melvavio.bassmeter/raw/infraction_spice",false,true))
                            addNewTrack(Tracks(0, "Thomas Gresen Back Again", "android.resource://com.melvavio.bassmeter/raw/thomas_gresen_back_again", false,true))
                        }
                    }
        }
    }
}
}
}

/*
 * Builds the main screen and picks its fragment from the subscription state. The ecosystem
 * repository's purchase manager is set up before the purchased flag is read. That flag goes into
 * the shared view model's blockedFun. Its observer then swaps the single fragment container
 * between MainScreenFragment and StartOffer. Activity results go to the repository, and the
 * delayed internet-check job is cancelled on destroy.
 */
package com.melvavio.bassmeter

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import com.quatadex.ecosystem.data.EcosystemRepository
import com.quatadex.ecosystem.data.logEvent
import com.quatadex.ecosystem.di.EcosystemDependencyFactory
import com.melvavio.bassmeter.audio_calculation.AudioHandler
import com.melvavio.bassmeter.databinding.ActivityMainBinding
import com.melvavio.bassmeter.db.BassMeterDbViewModel
import com.melvavio.bassmeter.db.BassMeterViewModelFactory
import com.melvavio.bassmeter.offers.start_offer.StartOffer
import com.melvavio.bassmeter.ui.main_screen.BassMeterViewModel
import com.melvavio.bassmeter.ui.main_screen.MainScreenFragment
import com.melvavio.bassmeter.utils.AppPreferences
import com.melvavio.bassmeter.utils.delay
import com.quatadex.ecosystem.utils.isInternetAvailable
import kotlinx.coroutines.Job

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding

    private var ecosystemRepository: EcosystemRepository? = null
    private lateinit var internetCheck: Job

    private val bassMeterViewModel: BassMeterViewModel by viewModels()
    /**
     * Built while the activity object is constructed, before onCreate runs; onCreate passes it to
     * the view model through audioHandlerViewModel.
     */
    private val audioHandler = AudioHandler(this)

    /**
     * The factory reads the application's lazy repository, so the first access here also opens the
     * database.
     */
    private val bassMeterDbViewModel: BassMeterDbViewModel by viewModels {
        (application as BassMeterApplication).repository.let { BassMeterViewModelFactory(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        AppPreferences.getPreferences(applicationContext)
        ecosystemRepository =
            EcosystemDependencyFactory.provideEcosystemRepository(applicationContext)

        // The returned Job is kept so that onDestroy can cancel the pending check.
        internetCheck = lifecycleScope.delay(1000L) {
            if (!isInternetAvailable(this@MainActivity)) {
                // offline state is not handled
            }
        }

        ecosystemRepository?.initPurchaseManager(this)
        logEvent("InitBalance")

        // A null repository falls back to false, which the observer below turns into the
        // StartOffer screen.
        bassMeterViewModel.blockedFun.value = ecosystemRepository?.getSubscriptionPurchased() ?: false

        bassMeterViewModel.audioHandlerViewModel.value = audioHandler

        // An empty observer still makes the LiveData active for this activity's lifecycle, so the
        // track query runs although nothing reads the result here.
        bassMeterDbViewModel.allTracks.observe(this) { }

        bassMeterViewModel.blockedFun.observe(this) {
            // Every new value replaces whatever fragment sits in fragment_layout: true shows
            // MainScreenFragment, and false shows StartOffer.
            if (it) supportFragmentManager.beginTransaction().replace(R.id.fragment_layout, MainScreenFragment()).commit()
            else supportFragmentManager.beginTransaction().replace(R.id.fragment_layout, StartOffer()).commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code and the data are forwarded; the result code is not passed on.
        ecosystemRepository?.offerActivityResult(requestCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // internetCheck is lateinit and assigned in onCreate, so this relies on onCreate having
        // run.
        internetCheck.cancel()
    }
}

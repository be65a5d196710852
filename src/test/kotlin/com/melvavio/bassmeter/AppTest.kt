/*
 * Base for the app's Robolectric tests: before each test it resets the singletons and the stubbed
 * store and ad state, installs the host's media and network, and holds any uncaught main-thread
 * throwable so the test fails on it afterwards. Subclasses drive MainActivity through helpers that
 * launch it, unpaid or paid, click views and run the main looper, find the current screen fragment
 * and dialogs, and play the store's side of a payment: payment takes the started payment screen
 * and finishPayment answers it.
 */
package com.melvavio.bassmeter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.eco.sadmanager.SadManager
import com.eco.sadmanager.support.SAdManagerStatus
import com.eco.sadpurchase.MockPurchaseManager
import com.huawei.hms.iap.IapClient
import com.melvavio.bassmeter.db.BassMeterTrackDB
import com.melvavio.bassmeter.offers.pop_up.PopUpFragment
import com.melvavio.bassmeter.ui.main_screen.MainScreenFragment
import com.quatadex.ecosystem.data.EcosystemRepository
import com.quatadex.ecosystem.di.EcosystemDependencyFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import java.time.Duration

/**
 * Starts each test from a fresh process: Robolectric makes a new application, and this clears the
 * singletons that would otherwise carry the last test's context and state.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun freshProcess() {
        // Nulls these static fields by reflection, so the repository, track database and purchase
        // manager are built anew for this test's application instead of keeping the last one's
        // context.
        for ((owner, field) in listOf(
            EcosystemDependencyFactory::class.java to "ecosystemRepository",
            BassMeterTrackDB::class.java to "INSTANCE",
            MockPurchaseManager::class.java to "instance"
        )) owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        // No owned purchases, so a launch starts unpaid unless the test adds one.
        IapClient.ownedPurchases.clear()
        // Undoes a Nothing status that an earlier paid test may have left.
        SadManager.setAdStatus(SAdManagerStatus.AllElemets)
        playHost()
        // Anything thrown uncaught on this thread lands in crash, and noCrash rethrows it.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
    }

    /**
     * What the main thread threw outside a test's own calls: on a phone, the app would crash.
     */
    private var crash: Throwable? = null

    @After
    fun noCrash() {
        Thread.currentThread().uncaughtExceptionHandler = null
        crash?.let { throw it }
    }

    /**
     * Creates, starts and resumes MainActivity, then runs the pending looper work so the first
     * screen is in place.
     */
    fun launch(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    fun launchOnMainScreen(paid: Boolean): MainActivity {
        // A valid subscription owned before launch makes the app open on the main screen.
        if (paid) IapClient.ownedPurchases.add("""{"productId":"1mT","subIsValid":true}""")
        val activity = launch()
        // Unpaid: closes the start offer, then declines the pop-up that follows it.
        if (!paid) {
            activity.click(R.id.close_offer)
            activity.dialog<PopUpFragment>().view<View>(R.id.decline).performClick()
            idle()
        }
        assertTrue(activity.screen is MainScreenFragment)
        return activity
    }

    fun grantMicrophone() =
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)

    /**
     * Reads MainScreenFragment's private mediaPlayer field; it throws unless the main screen is
     * showing.
     */
    val MainActivity.player: MediaPlayer
        get() = MainScreenFragment::class.java.getDeclaredField("mediaPlayer")
            .apply { isAccessible = true }.get(screen) as MediaPlayer

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Runs the main looper until condition holds, for work that other threads hand to it.
     */
    fun waitFor(condition: () -> Boolean) {
        // 1500 rounds with 10 ms sleeps, roughly 15 s, before the test fails.
        repeat(1500) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("condition not met")
    }

    val MainActivity.screen: Fragment? get() = supportFragmentManager.findFragmentById(R.id.fragment_layout)

    /**
     * single() throws when no dialog of type T, or more than one, is attached.
     */
    inline fun <reified T : DialogFragment> MainActivity.dialog(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().single()

    fun <T : View> MainActivity.view(id: Int): T = findViewById(id)

    /**
     * Searches the dialog's own window, which the activity's findViewById does not reach.
     */
    fun <T : View> DialogFragment.view(id: Int): T = requireDialog().findViewById(id)

    fun MainActivity.click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /**
     * The same instance the app uses, since freshProcess cleared it before launch.
     */
    val MainActivity.repository: EcosystemRepository
        get() = EcosystemDependencyFactory.provideEcosystemRepository(this)

    /**
     * The payment screen that the last buy control started, checked to be for product.
     */
    fun MainActivity.payment(product: String): ShadowActivity.IntentForResult {
        // Takes the started activity-for-result off the shadow's queue, so the next call sees a
        // later one.
        val payment = shadowOf(this).nextStartedActivityForResult
        assertEquals(4002, payment.requestCode)
        assertEquals(product, payment.intent.getStringExtra(IapClient.EXTRA_PRODUCT_ID))
        return payment
    }

    /**
     * Answers the payment screen as the store would: with returnCode, or with no code at all.
     */
    fun MainActivity.finishPayment(payment: ShadowActivity.IntentForResult, returnCode: Int?) {
        val result = Intent()
        if (returnCode != null) result.putExtra(IapClient.EXTRA_RETURN_CODE, returnCode)
        // RESULT_OK is sent whatever the code; the outcome rides only in the extra.
        shadowOf(this).receiveResult(payment.intent, Activity.RESULT_OK, result)
        idle()
    }
}

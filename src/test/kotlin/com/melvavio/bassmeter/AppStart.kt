package com.melvavio.bassmeter

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * The app's start under Robolectric, its host here: launches MainActivity as the launcher would,
 * runs the main looper for a second and prints what the screen shows. The host plays only what
 * Robolectric lacks: a media decoder and a network with internet.
 * Run by the README's start command; the tests leave it out.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        playHost()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val fragments = activity.supportFragmentManager.fragments
        val screen = activity.supportFragmentManager.findFragmentById(R.id.fragment_layout)
        println("Screen: ${screen?.javaClass?.simpleName}")
        visibleTexts(activity.window.decorView).forEach { println("  $it") }
        fragments.filterIsInstance<DialogFragment>().forEach { dialog ->
            println("Dialog: ${dialog.javaClass.simpleName}")
            dialog.dialog?.window?.decorView?.let { visibleTexts(it).forEach { text -> println("  $text") } }
        }
    }
}

/**
 * The phone's part that Robolectric lacks: media info for whatever MediaPlayer opens (every track
 * plays 3 s), and an active network with internet, or without it when online is false.
 */
fun playHost(online: Boolean = true) {
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
    val connectivityManager = RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = ShadowNetworkCapabilities.newInstance()
    if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
}

/**
 * The texts of the visible text views under root, in layout order.
 */
fun visibleTexts(root: View): List<String> = when {
    !root.isShown -> emptyList()
    root is TextView -> listOf(root.text.toString()).filter { it.isNotBlank() }
    root is ViewGroup -> (0 until root.childCount).flatMap { visibleTexts(root.getChildAt(it)) }
    else -> emptyList()
}

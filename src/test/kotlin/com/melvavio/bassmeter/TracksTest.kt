/*
 * Tests the tracks bottom sheet on the main screen. It covers the three seeded tracks and which of
 * them are locked for an unpaid user, selecting a track, deleting one by swipe and adding a picked
 * document. It also covers how locked actions lead to the offer screen and how the sheet is
 * closed. The rows() helper turns every row into its label plus " locked" and " checked" suffixes,
 * so one assertEquals checks a whole list. ShadowMediaPlayer's data source shows what the test
 * button actually plays.
 */
package com.melvavio.bassmeter

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.huawei.hms.iap.IapClient
import com.melvavio.bassmeter.offers.offer.OfferFragment
import com.melvavio.bassmeter.ui.main_screen.BassMeterViewModel
import com.melvavio.bassmeter.ui.main_screen.MainScreenFragment
import com.melvavio.bassmeter.ui.track_fragment.TrackBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * Labels of the first two seeded rows, as the rows show them.
 */
private const val FIRST = "Lamvalenine x Horus III - Conzept 7"
private const val SECOND = "Infraction - Spice"

/**
 * The host's documents: every file it is asked about is named "My bass song.mp3".
 */
class AudioDocuments : ContentProvider() {
    override fun onCreate() = true
    /**
     * The uri, projection and selection are ignored: every query gets one row with DISPLAY_NAME as
     * its only column.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("My bass song.mp3")) }
    /**
     * Every uri reports the same MIME type.
     */
    override fun getType(uri: Uri) = "audio/mpeg"
    /**
     * Nothing can be written: insert gives null, and delete and update report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

class TracksTest : AppTest() {

    /**
     * Both counts must match before returning, because row() needs a bound view holder for every
     * position; if the adapter has the data but the rows are not laid out yet,
     * findViewHolderForAdapterPosition gives null and row() throws.
     */
    private fun MainActivity.openTracks(rows: Int): TrackBottomSheetFragment {
        click(R.id.tracks)
        val sheet = dialog<TrackBottomSheetFragment>()
        waitFor { sheet.list.adapter?.itemCount == rows && sheet.list.childCount == rows }
        return sheet
    }

    private val TrackBottomSheetFragment.list: RecyclerView get() = view(R.id.track_list)

    /**
     * Throws a NullPointerException when the position has no bound view holder.
     */
    private fun TrackBottomSheetFragment.row(position: Int): View =
        list.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * For example, a locked second row reads "Infraction - Spice locked". isShown is false unless
     * the view and all its ancestors are visible, so a hidden mark adds no suffix.
     */
    private fun TrackBottomSheetFragment.rows(): List<String> = (0 until list.adapter!!.itemCount).map { position ->
        val row = row(position)
        row.findViewById<TextView>(R.id.item_track_label).text.toString() +
            (if (row.findViewById<View>(R.id.locked_image).isShown) " locked" else "") +
            (if (row.findViewById<View>(R.id.cheked_mark).isShown) " checked" else "")
    }

    /**
     * The shadow's data source is the one last set on the player. Tests compare it with
     * DataSource.toDataSource of the expected uri.
     */
    private fun MainActivity.playing(): DataSource {
        click(R.id.start_test)
        assertTrue(player.isPlaying)
        return shadowOf(player).dataSource
    }

    /**
     * Null if the activity-scoped view model never set a place.
     */
    private val MainActivity.place get() = ViewModelProvider(this)[BassMeterViewModel::class.java].actualPlace.value

    @Test
    fun firstStartSeedsThreeTracksLockedUntilPaid() {
        val unpaid = launchOnMainScreen(paid = false).openTracks(3)
        assertEquals(listOf("$FIRST checked", "$SECOND locked", "Thomas Gresen Back Again locked"), unpaid.rows())

        // The paid launch comes after freshProcess, so it starts from the same seeded list rather
        // than the unpaid run's state.
        freshProcess()
        val paid = launchOnMainScreen(paid = true).openTracks(3)
        assertEquals(listOf("$FIRST checked", SECOND, "Thomas Gresen Back Again"), paid.rows())
    }

    @Test
    fun tappingATrackSelectsItForTheTest() {
        // Granted before launch because this test presses start_test through playing().
        grantMicrophone()
        val activity = launchOnMainScreen(paid = true)
        val sheet = activity.openTracks(3)
        // Tapping row 1 moves the check mark from the first track to the second.
        sheet.row(1).performClick()
        idle()
        assertEquals(listOf(FIRST, "$SECOND checked", "Thomas Gresen Back Again"), sheet.rows())
        assertEquals(SECOND, activity.view<TextView>(R.id.trackName).text.toString())
        assertEquals(
            DataSource.toDataSource(activity, Uri.parse("android.resource://com.melvavio.bassmeter/raw/infraction_spice")),
            activity.playing()
        )
    }

    @Test
    fun choosingATrackAfterARestartReplacesThePlayerOnce() {
        // An owned, valid "1mT" subscription in the store stub, read as InAppPurchaseData, makes
        // this run paid without going through launchOnMainScreen.
        IapClient.ownedPurchases.add("""{"productId":"1mT","subIsValid":true}""")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        // Cycles the same activity through pause, stop, start and resume, so the track is chosen
        // after a restart.
        controller.pause().stop().start().resume()
        val activity = controller.get()
        // Kept so that the player in use before the choice can be checked afterwards.
        val first = activity.player
        var opened = 0
        // The provider is consulted each time a data source is set, so opened counts those calls.
        // MediaInfo(3000, 0) is a 3000 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { opened++; ShadowMediaPlayer.MediaInfo(3000, 0) }
        activity.openTracks(3).row(1).performClick()
        idle()
        // Exactly one source was set, and the earlier player ended rather than being reused.
        assertEquals(1, opened)
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).state)
    }

    @Test
    fun tappingALockedTrackOffersPremium() {
        val activity = launchOnMainScreen(paid = false)
        activity.openTracks(3).row(2).performClick()
        idle()
        assertTrue(activity.screen is OfferFragment)
        // The same place reaches both the view model and the purchase manager.
        assertEquals("locked_list", activity.place)
        assertEquals("locked_list", activity.repository.purchaseManagerImpl.valueOfferPlace)
        // Tapping the locked row does not change the selected track.
        assertEquals(FIRST, ViewModelProvider(activity)[BassMeterViewModel::class.java].actualTrackViewModel.value?.trackName)
        assertTrue(activity.supportFragmentManager.fragments.none { it is TrackBottomSheetFragment })
    }

    @Test
    fun swipingARowDeletesItsTrack() {
        val activity = launchOnMainScreen(paid = true)
        val sheet = activity.openTracks(3)
        sheet.row(2).performClick()
        idle()
        // The ItemTouchHelper is the list's first item decoration. Its callback is private, so it
        // is read by reflection to call onSwiped directly instead of faking a touch gesture.
        val swipe = ItemTouchHelper::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(sheet.list.getItemDecorationAt(0)) as ItemTouchHelper.Callback
        // Position 1 is the second seeded track.
        swipe.onSwiped(sheet.list.findViewHolderForAdapterPosition(1)!!, ItemTouchHelper.LEFT)
        waitFor { sheet.list.adapter?.itemCount == 2 && sheet.list.childCount == 2 }
        assertEquals(listOf("$FIRST checked", "Thomas Gresen Back Again"), sheet.rows())
    }

    @Test
    fun paidAddTrackStoresThePickedFile() {
        grantMicrophone()
        Robolectric.setupContentProvider(AudioDocuments::class.java, "audio.documents")
        val picked = Uri.parse("content://audio.documents/song/7")
        // ShadowMediaPlayer needs MediaInfo for a data source before that source can be set on a
        // player, so the picked uri is registered ahead of time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), picked), ShadowMediaPlayer.MediaInfo(3000, 0))
        val activity = launchOnMainScreen(paid = true)
        val sheet = activity.openTracks(3)

        sheet.view<View>(R.id.add_track).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // The first picker is cancelled and must add nothing. add_track_text then opens a second
        // picker.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
        sheet.view<View>(R.id.add_track_text).performClick()
        val secondPicker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(secondPicker.intent, Activity.RESULT_OK, Intent().setData(picked))
        // The new track takes position 3, with its label taken from the provider's display name.
        waitFor { sheet.list.adapter?.itemCount == 4 && sheet.list.childCount == 4 }
        assertEquals("My bass song.mp3", sheet.rows()[3])

        sheet.row(3).performClick()
        idle()
        assertEquals("My bass song.mp3", activity.view<TextView>(R.id.trackName).text.toString())
        assertEquals(DataSource.toDataSource(activity, picked), activity.playing())
    }

    @Test
    fun unpaidAddTrackOffersPremium() {
        val activity = launchOnMainScreen(paid = false)
        activity.openTracks(3).view<View>(R.id.add_track_text).performClick()
        idle()
        assertTrue(activity.screen is OfferFragment)
        // Adding a track while unpaid records "add_track" as the offer place.
        assertEquals("add_track", activity.place)
        assertEquals("add_track", activity.repository.purchaseManagerImpl.valueOfferPlace)
    }

    @Test
    fun closeDismissesTheSheet() {
        val activity = launchOnMainScreen(paid = false)
        activity.openTracks(3).view<View>(R.id.close_dialog).performClick()
        idle()
        // The sheet is gone from the fragment manager after close_dialog.
        assertTrue(activity.supportFragmentManager.fragments.none { it is TrackBottomSheetFragment })
    }
}

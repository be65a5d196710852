/*
 * RecyclerView adapter that lists tracks by name, with a lock icon and a check mark per row.
 * refreshSongs swaps the whole list and rebinds every row. Taps and long presses are forwarded to
 * the optional listener fields that the host sets.
 */
package com.melvavio.bassmeter.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.melvavio.bassmeter.R
import com.melvavio.bassmeter.db.Tracks

class TrackAdapter(): RecyclerView.Adapter<TrackAdapter.TrackAdapterViewHolder>() {

    /**
     * Looks up the three child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    class TrackAdapterViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val trackLabel : TextView = itemView.findViewById(R.id.item_track_label)
        val locked : ImageView = itemView.findViewById(R.id.locked_image)
        val checkedMark : ImageView = itemView.findViewById(R.id.cheked_mark)
    }

    fun interface SetOnLongTrackListener{
        fun onLongTrackClick(holder: TrackAdapterViewHolder)
    }

    fun interface SetOnTrackListener{
        fun onTrackClick(position: Int, holder: TrackAdapterViewHolder)
    }

    /**
     * Read by getItemCount, getTrack and onBindViewHolder; assigning it directly does not redraw
     * rows, but refreshSongs does.
     */
    var tracks: List<Tracks> = ArrayList()
    var trackListener : SetOnTrackListener? = null
    var trackLongClickListener : SetOnLongTrackListener? = null

    fun refreshSongs(tracks: List<Tracks>) {
        this.tracks = tracks
        // Every row is rebound, with no per-item change animations.
        notifyDataSetChanged()
    }

    fun getTrack(pos: Int): Tracks{
        // Throws IndexOutOfBoundsException if pos is outside 0 until tracks.size.
        return tracks[pos]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackAdapterViewHolder {
        return TrackAdapterViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_track_adapter,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: TrackAdapterViewHolder, position: Int) {
        val currentTrack = tracks[position]

        holder.trackLabel.text = currentTrack.trackName

        // The lock shows exactly when the track is blocked; both icons get set on every bind, so
        // recycled rows carry no stale state.
        if(!currentTrack.blocked){
            holder.locked.isInvisible = true
        }else {
            holder.locked.isVisible = true
        }

        // The check mark needs checked and not blocked: checked=true with blocked=true shows only
        // the lock.
        if(currentTrack.checked && !currentTrack.blocked){
            holder.locked.isInvisible = true
            holder.checkedMark.isVisible = true
        }else {
            holder.checkedMark.isInvisible = true
        }

        holder.itemView.setOnClickListener {
            // Passes the position captured at bind time, together with the holder.
            trackListener?.onTrackClick(position, holder)
            it.isClickable
        }

        holder.itemView.setOnLongClickListener {
            trackLongClickListener?.onLongTrackClick(holder)
            // The returned value tells the view whether the long press was consumed, so a row that
            // is not clickable lets the event pass on.
            it.isClickable
        }
    }

    override fun getItemCount(): Int {
        return tracks.size
    }



}

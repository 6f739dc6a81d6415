/*
 * Binds chapter rows from the player library's Media items, formatting each duration as hours,
 * minutes and seconds and choosing the icon by asking the player whether that item is playing. The
 * play and download icons report taps to the same listener, which has to tell them apart by the
 * view it receives.
 */
package com.belmetix.virasat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.R
import com.belmetix.virasat.utils.OnItemClickEvent
import com.orfium.rx.musicplayer.common.isPlaying
import com.orfium.rx.musicplayer.media.Media

/** A book's chapters: title, length, a play button (pause while the chapter plays) and a download button. */
class PlayListAdapter(private val context: Context, private val list: ArrayList<Media>) :
    RecyclerView.Adapter<PlayListAdapter.ViewHolder>() {

    private var listener: OnItemClickEvent? = null

    fun setOnItemClickEvent(listener: OnItemClickEvent) {
        this.listener = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_title: TextView = view.findViewById(R.id.tv_title)
        val tv_duration: TextView = view.findViewById(R.id.tv_duration)
        val iv_play: ImageView = view.findViewById(R.id.iv_play)
        val ivDownloading: ImageView = view.findViewById(R.id.ivDownloading)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_playlist, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val media = list[position]
        // A missing duration counts as 0 and shows as zeros.
        val seconds = (media.duration ?: 0).toLong()
        holder.tv_title.text = media.title
        // The value is treated as seconds: 3725 gives 3725/3600 = 1 hour, 3725/60 % 60 = 2 minutes
        // and 3725 % 60 = 5 seconds for duration_format.
        holder.tv_duration.text = context.getString(R.string.duration_format, seconds / 3600, seconds / 60 % 60, seconds % 60)
        // Checked only at bind, so rows must be rebound when playback changes.
        holder.iv_play.setImageResource(if (context.isPlaying(media)) R.drawable.pause else R.drawable.music_play)
        holder.iv_play.setOnClickListener { listener?.onItemClicked(it, holder.adapterPosition) }
        holder.ivDownloading.setOnClickListener { listener?.onItemClicked(it, holder.adapterPosition) }
    }
}

/*
 * Binds note rows with chapter name, note text and creation time, and forwards taps on each row's
 * delete icon to a listener set through setOnItemClickEvent. Nothing is removed here: the listener
 * gets the icon and the adapter position, and it has to change the list and notify the adapter
 * itself.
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
import com.belmetix.virasat.models.NoteAudioBook
import com.belmetix.virasat.utils.OnItemClickEvent

/** The notes added to the book playing: chapter, note and date, with a delete button. */
class NoteAddedAdapter(private val context: Context, private val list: ArrayList<NoteAudioBook>) :
    RecyclerView.Adapter<NoteAddedAdapter.ViewHolder>() {

    /**
     * Null until set; delete taps before then do nothing.
     */
    private var listener: OnItemClickEvent? = null

    fun setOnItemClickEvent(listener: OnItemClickEvent) {
        this.listener = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_chapter: TextView = view.findViewById(R.id.tv_chapter)
        val tv_note: TextView = view.findViewById(R.id.tv_note)
        val tv_date: TextView = view.findViewById(R.id.tv_date)
        val imgDelete: ImageView = view.findViewById(R.id.imgDelete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_note, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val note = list[position]
        holder.tv_chapter.text = note.chapter_name
        holder.tv_note.text = note.notes
        holder.tv_date.text = note.created_at
        // Reading the position at tap time keeps it right after earlier notes were removed and the
        // adapter notified.
        holder.imgDelete.setOnClickListener { listener?.onItemClicked(it, holder.adapterPosition) }
    }
}

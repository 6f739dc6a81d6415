/*
 * Shows downloaded books as a cover and a name. The cover is loaded by Glide with a placeholder
 * image. There are two separate callbacks: a tap on the row goes to OnItemClickEvent with the view
 * and position, and a tap on the delete icon goes to onItemDelete with the position only. Both are
 * optional, and both read the position when the click happens.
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
import com.belmetix.virasat.download.UserDownloadModel
import com.belmetix.virasat.utils.OnItemClickEvent
import com.bumptech.glide.Glide

/** The downloaded books, one entry per book. */
class DownloadAdapter(private val context: Context, private val list: List<UserDownloadModel>) :
    RecyclerView.Adapter<DownloadAdapter.ViewHolder>() {

    /**
     * Kept apart from OnItemClickEvent, so deleting never looks like opening a book.
     */
    interface onItemDelete {
        fun delete(position: Int)
    }

    private var listener: OnItemClickEvent? = null
    private var deleteBook: onItemDelete? = null

    fun setOnItemClickEvent(listener: OnItemClickEvent) {
        this.listener = listener
    }

    fun setDeleteBook(deleteBook: onItemDelete) {
        this.deleteBook = deleteBook
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iv_cover: ImageView = view.findViewById(R.id.iv_cover)
        val tv_book_name: TextView = view.findViewById(R.id.tv_book_name)
        val ivDelete: ImageView = view.findViewById(R.id.ivDelete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_download, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val book = list[position]
        holder.tv_book_name.text = book.bookName
        // The placeholder is shown while the cover loads. Rows are recycled, so each bind starts a
        // new load into the same view.
        Glide.with(context).load(book.bookCover).placeholder(R.drawable.placeholder).into(holder.iv_cover)
        holder.itemView.setOnClickListener { listener?.onItemClicked(it, holder.adapterPosition) }
        // This uses the position at click time. Without a deleteBook set, the icon does nothing.
        holder.ivDelete.setOnClickListener { deleteBook?.delete(holder.adapterPosition) }
    }
}

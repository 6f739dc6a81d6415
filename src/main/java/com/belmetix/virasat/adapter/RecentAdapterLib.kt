/*
 * Binds listening-history entries with title, author and cover, loading the cover value as a
 * complete address with no base prefix. No click handling is attached.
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
import com.belmetix.virasat.models.audiohistory.Data
import com.bumptech.glide.Glide

/** The Library tab's history strip: the books the user listened to lately. */
class RecentAdapterLib(private val context: Context, private val list: ArrayList<Data>) :
    RecyclerView.Adapter<RecentAdapterLib.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iv_cover: ImageView = view.findViewById(R.id.iv_cover)
        val tv_title: TextView = view.findViewById(R.id.tv_title)
        val tv_author_name: TextView = view.findViewById(R.id.tv_author_name)
    }

    /**
     * Shares item_layout_recently_added with the home screen's recently added row, so its
     * iv_cover, tv_title and tv_author_name ids must stay; the layout's wishlist icon is left as
     * the XML defines it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_recently_added, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val book = list[position]
        holder.tv_title.text = book.bookTitle
        holder.tv_author_name.text = book.authorName
        Glide.with(context).load(book.cover).placeholder(R.drawable.placeholder).into(holder.iv_cover)
    }
}

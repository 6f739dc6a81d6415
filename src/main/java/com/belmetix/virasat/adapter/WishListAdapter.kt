/*
 * Binds wishlist books with title, author and a cover loaded from the cover value as a full
 * address, unlike the home rows that add a base prefix. Heart taps go with the current adapter
 * position to a listener set after construction; taking the book off the list and notifying the
 * adapter is left to that listener.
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
import com.belmetix.virasat.models.PopularAudioBook
import com.belmetix.virasat.utils.OnItemClickEvent
import com.bumptech.glide.Glide

/** The wishlist page's grid: a book per card; its heart (iv_whishlist) removes the book. */
open class WishListAdapter(private val context: Context, private val list: ArrayList<PopularAudioBook>) :
    RecyclerView.Adapter<WishListAdapter.ViewHolder>() {

    /**
     * Null until set; heart taps before then do nothing.
     */
    private var listener: OnItemClickEvent? = null

    fun setOnItemClickEvent(listener: OnItemClickEvent) {
        this.listener = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iv_cover: ImageView = view.findViewById(R.id.iv_cover)
        val tv_title: TextView = view.findViewById(R.id.tv_title)
        val tv_author_name: TextView = view.findViewById(R.id.tv_author_name)
        val iv_whishlist: ImageView = view.findViewById(R.id.iv_whishlist)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_wishlist, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val book = list[position]
        holder.tv_title.text = book.title
        holder.tv_author_name.text = book.author_name
        Glide.with(context).load(book.cover).placeholder(R.drawable.placeholder).into(holder.iv_cover)
        // The position is read at tap time, so after earlier removals it still indexes the current
        // list.
        holder.iv_whishlist.setOnClickListener { listener?.onItemClicked(it, holder.adapterPosition) }
    }
}

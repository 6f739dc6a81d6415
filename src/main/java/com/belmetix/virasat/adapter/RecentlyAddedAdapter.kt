/*
 * Binds home-screen books with title, author, cover and a heart icon whose state comes from
 * in_wishlist. Heart taps go to an OnItemClickEvent listener with the adapter position, while taps
 * elsewhere on the row open the book through openBook. The heart changes only when the list entry
 * changes and the row is rebound, so the listener must update the entry and notify the adapter.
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
import com.belmetix.virasat.fragments.HomeFragment
import com.belmetix.virasat.models.newHomeDataResponse.Audio
import com.belmetix.virasat.utils.OnItemClickEvent
import com.bumptech.glide.Glide

/** The home screen's recently added row: covers that open their book, with the wishlist heart. */
class RecentlyAddedAdapter(private val context: Context, private val list: ArrayList<Audio>) :
    RecyclerView.Adapter<RecentlyAddedAdapter.ViewHolder>() {

    /**
     * Null until set; heart taps before then are ignored.
     */
    private var onItemClickEvent: OnItemClickEvent? = null

    fun setOnItemClickEvent(onItemClickEvent: OnItemClickEvent) {
        this.onItemClickEvent = onItemClickEvent
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iv_cover: ImageView = view.findViewById(R.id.iv_cover)
        val tv_title: TextView = view.findViewById(R.id.tv_title)
        val tv_author_name: TextView = view.findViewById(R.id.tv_author_name)
        val iv_whishlist: ImageView = view.findViewById(R.id.iv_whishlist)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_recently_added, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val book = list[position]
        holder.tv_title.text = book.title
        holder.tv_author_name.text = book.author_name
        // Only 1 counts as wishlisted; 0, or any other value, shows the empty heart.
        holder.iv_whishlist.setImageResource(if (book.in_wishlist == 1) R.drawable.heart_active else R.drawable.heart_inactive)
        holder.iv_whishlist.setOnClickListener { onItemClickEvent?.onItemClicked(it, holder.adapterPosition) }
        // The cover address is the shared HomeFragment.coverPageBaseUrl followed by the relative
        // cover path.
        Glide.with(context).load(HomeFragment.coverPageBaseUrl + book.cover).placeholder(R.drawable.placeholder).into(holder.iv_cover)
        holder.itemView.setOnClickListener { openBook(context, book.id, book.ratings) }
    }
}

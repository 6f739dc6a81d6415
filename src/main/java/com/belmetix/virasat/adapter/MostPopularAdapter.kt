/*
 * Binds home-screen books with title, author and cover. The cover address is the shared
 * HomeFragment.coverPageBaseUrl followed by the book's cover path, and a tap on the row calls
 * openBook with the book's id and rating to show its details.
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
import com.bumptech.glide.Glide

/** A row of the home screen (popular, free, just 30, self-help): covers that open their book. */
class MostPopularAdapter(private val context: Context, private val list: ArrayList<Audio>) :
    RecyclerView.Adapter<MostPopularAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iv_song: ImageView = view.findViewById(R.id.iv_song)
        val tv_title: TextView = view.findViewById(R.id.tv_title)
        val tv_author: TextView = view.findViewById(R.id.tv_author)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layou_popular, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val book = list[position]
        holder.tv_title.text = book.title
        holder.tv_author.text = book.author_name
        // coverPageBaseUrl is read at each bind, so it must hold the base address before rows
        // first bind.
        Glide.with(context).load(HomeFragment.coverPageBaseUrl + book.cover).placeholder(R.drawable.placeholder).into(holder.iv_song)
        // The listener captures the book bound now; a recycled row gets a new listener at its next
        // bind.
        holder.itemView.setOnClickListener { openBook(context, book.id, book.ratings) }
    }
}

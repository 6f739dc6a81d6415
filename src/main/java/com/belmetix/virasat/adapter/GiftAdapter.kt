/*
 * Lists gift records as rows with the book title, the author, a sender or recipient line, the date
 * and a cover loaded with Glide, showing a placeholder drawable while the cover loads. Each bind
 * reads the list element at that position, so changes to the list appear only after the adapter is
 * notified.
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
import com.belmetix.virasat.models.MyGiftListData
import com.bumptech.glide.Glide

class GiftAdapter(private val context: Context, private val list: ArrayList<MyGiftListData>) :
    RecyclerView.Adapter<GiftAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iv_cover: ImageView = view.findViewById(R.id.iv_cover)
        val tv_book_name: TextView = view.findViewById(R.id.tv_book_name)
        val tv_author_name: TextView = view.findViewById(R.id.tv_author_name)
        val tv_giftedby: TextView = view.findViewById(R.id.tv_giftedby)
        val tv_date: TextView = view.findViewById(R.id.tv_date)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layoput_my_gift, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val gift = list[position]
        holder.tv_book_name.text = gift.audio_book_title
        holder.tv_author_name.text = gift.author_name
        // Only a type of exactly "received" names the sender by username; any other value, null
        // included, names the recipient by email.
        holder.tv_giftedby.text =
            if (gift.type == "received") "Gifted by ${gift.username}" else "Gifted to ${gift.email}"
        holder.tv_date.text = gift.date
        Glide.with(context).load(gift.cover).placeholder(R.drawable.placeholder).into(holder.iv_cover)
    }
}

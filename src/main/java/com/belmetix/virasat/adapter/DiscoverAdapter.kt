/*
 * Puts each Language's name into a single text view per row, with no click handling.
 */
package com.belmetix.virasat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.R
import com.belmetix.virasat.models.Language

/**
 * The caller's list is used directly. Changes show only after the caller notifies the adapter.
 */
class DiscoverAdapter(private val context: Context, private val list: ArrayList<Language>) :
    RecyclerView.Adapter<DiscoverAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_language: TextView = view.findViewById(R.id.tv_language)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_discover, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_language.text = list[position].name
    }
}

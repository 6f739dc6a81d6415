/*
 * Shows audiobook categories as RecyclerView rows, filling each row's single text view with the
 * name of the list entry at that position. Rows are inflated from item_layout_explore_categories
 * with the adapter's own context, and no click handling is attached, so the rows only display.
 */
package com.belmetix.virasat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.R
import com.belmetix.virasat.models.CategoriesAudioBook

class ExploreCategoriesAdapter(private val context: Context, private val list: ArrayList<CategoriesAudioBook>) :
    RecyclerView.Adapter<ExploreCategoriesAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_catName: TextView = view.findViewById(R.id.tv_catName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_explore_categories, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_catName.text = list[position].name
    }
}

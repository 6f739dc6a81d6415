/*
 * Lists languages by name and reports taps on a row to an OnItemClickEvent listener supplied after
 * construction. The listener gets the tapped view and an index, not the Language, so it must look
 * the entry up in its own copy of the list.
 */
package com.belmetix.virasat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.R
import com.belmetix.virasat.models.Language
import com.belmetix.virasat.utils.OnItemClickEvent

class LanguageAdapter(private val context: Context, private val list: ArrayList<Language>) :
    RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {

    /**
     * Null until setOnItemClickEvent runs; taps before that are dropped by the safe call.
     */
    private var onItemClickEvent: OnItemClickEvent? = null

    fun setOnItemClickEvent(onItemClickEvent: OnItemClickEvent) {
        this.onItemClickEvent = onItemClickEvent
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cl_language: ConstraintLayout = view.findViewById(R.id.cl_language)
        val tv_language: TextView = view.findViewById(R.id.tv_language)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_languages, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_language.text = list[position].name
        // The position is read at tap time, so it follows later inserts and removals.
        holder.cl_language.setOnClickListener { onItemClickEvent?.onItemClicked(it, holder.adapterPosition) }
    }
}

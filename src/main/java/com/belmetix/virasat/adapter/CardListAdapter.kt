/*
 * Shows each saved card as a masked number, an expiry date and a default marker. Clicks on the
 * delete icon and on the default icon both go to the one OnItemClickEvent listener, with the
 * clicked view and the row's current position. The receiver tells the two actions apart by the
 * view's id.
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
import com.belmetix.virasat.models.DataX
import com.belmetix.virasat.utils.OnItemClickEvent

/** The user's saved cards; reports clicks on R.id.ivDelete (delete) and R.id.ivDefalut (make default). */
class CardListAdapter(private val context: Context, private val list: List<DataX>) :
    RecyclerView.Adapter<CardListAdapter.ViewHolder>() {

    /**
     * Optional. Until it is set, clicks on either icon do nothing.
     */
    private var listener: OnItemClickEvent? = null

    fun setOnItemClickEvent(listener: OnItemClickEvent) {
        this.listener = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvCardLastchar: TextView = view.findViewById(R.id.tvCardLastchar)
        val tvExpiryDate: TextView = view.findViewById(R.id.tvExpiryDate)
        val ivDefalut: ImageView = view.findViewById(R.id.ivDefalut)
        val ivDelete: ImageView = view.findViewById(R.id.ivDelete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_card_list, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val card = list[position]
        // For example, last4_char "4242" is shown as "**** **** **** 4242".
        holder.tvCardLastchar.text = "**** **** **** " + card.last4_char
        holder.tvExpiryDate.text = card.expiry
        // Only is_default == 1 marks the card. The selected state lets the icon's drawable show
        // the default look.
        holder.ivDefalut.isSelected = card.is_default == 1
        // adapterPosition is read at click time rather than using position from bind, so the index
        // stays right after rows are inserted or removed.
        holder.ivDelete.setOnClickListener { listener?.onItemClicked(it, holder.adapterPosition) }
        holder.ivDefalut.setOnClickListener { listener?.onItemClicked(it, holder.adapterPosition) }
    }
}

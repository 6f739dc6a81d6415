/*
 * Lists subscription plans with title, price per duration, an optional discounted price and
 * description, and keeps one picked plan in selected. A tap stores the row's position, redraws
 * every row so only that row shows its tick, then hands the position to the listener given at
 * construction.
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
import com.belmetix.virasat.models.subscription.Data

/** The subscription plans to pick from; the picked row shows its tick. */
class SubscriptionAdapter(private val context: Context, private val list: ArrayList<Data>, private val listener: ItemClickListener) :
    RecyclerView.Adapter<SubscriptionAdapter.ViewHolder>() {

    /** Told which plan was picked (ProfileFragment and SongDetailsFragment implement it without overriding). */
    interface ItemClickListener {
        fun onItemClick(position: Int) {}
    }

    /**
     * -1 means no plan is picked, so no tick shows before the first tap; the value is a list
     * position, not a plan id.
     */
    var selected = -1

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtTitle: TextView = view.findViewById(R.id.txtTitle)
        val txtPlanPrice: TextView = view.findViewById(R.id.txtPlanPrice)
        val txtAfterDicount: TextView = view.findViewById(R.id.txtAfterDicount)
        val txtPlanDescription: TextView = view.findViewById(R.id.txtPlanDescription)
        val iv_tick: ImageView = view.findViewById(R.id.iv_tick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subscription_plans, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val plan = list[position]
        holder.txtTitle.text = plan.title
        holder.txtPlanPrice.text = "${plan.currency} ${plan.price} / ${plan.plan_duration}"
        // A null or empty discountValue blanks the text, so a recycled row never keeps another
        // plan's discount.
        holder.txtAfterDicount.text = if (plan.discountValue.isNullOrEmpty()) "" else "${plan.currency} ${plan.discountValue}"
        holder.txtPlanDescription.text = plan.description
        holder.iv_tick.visibility = if (position == selected) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            selected = holder.adapterPosition
            // A full redraw is needed because the row that held the tick before must lose it.
            notifyDataSetChanged()
            listener.onItemClick(selected)
        }
    }
}

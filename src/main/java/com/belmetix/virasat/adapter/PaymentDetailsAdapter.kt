/*
 * Lists past purchases, one row per entry, with plan name, order id, formatted purchase time and a
 * line joining duration and status. All text is built from the entry's fields with fixed English
 * wording, and nothing reacts to taps.
 */
package com.belmetix.virasat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.R
import com.belmetix.virasat.models.PaymentDetailsData

class PaymentDetailsAdapter(private val context: Context, private val list: ArrayList<PaymentDetailsData>) :
    RecyclerView.Adapter<PaymentDetailsAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_plan: TextView = view.findViewById(R.id.tv_plan)
        val tv_order_id: TextView = view.findViewById(R.id.tv_order_id)
        val tv_date: TextView = view.findViewById(R.id.tv_date)
        val tv_duration: TextView = view.findViewById(R.id.tv_duration)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_payments_details, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val payment = list[position]
        holder.tv_plan.text = payment.product_name
        holder.tv_order_id.text = "Order ID: ${payment.order_id}"
        holder.tv_date.text = payment.purchase_time_formatted
        // For 30 days with status "active" this shows "30 days (active)"; a null field prints as
        // the word null through the string template.
        holder.tv_duration.text = "${payment.duration_days} days (${payment.status})"
    }
}

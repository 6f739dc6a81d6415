/*
 * Renders leaderboard rows with rank, name, listening hours and a profile picture. It needs no
 * Context argument: the inflater comes from the parent, and Glide is tied to the row view.
 */
package com.belmetix.virasat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.R
import com.belmetix.virasat.models.leadershipResponse.LeaderboardData
import com.bumptech.glide.Glide

class LeadershipAdapter(private val list: ArrayList<LeaderboardData>) :
    RecyclerView.Adapter<LeadershipAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_rank: TextView = view.findViewById(R.id.tv_rank)
        val imgUser: ImageView = view.findViewById(R.id.imgUser)
        val tvUserName: TextView = view.findViewById(R.id.tvUserName)
        val tvhours: TextView = view.findViewById(R.id.tvhours)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_leadership, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val leader = list[position]
        // Rank comes from list order, not from the data: the entry at position 0 shows "1", so the
        // list must arrive sorted.
        holder.tv_rank.text = "${position + 1}"
        holder.tvUserName.text = leader.name
        holder.tvhours.text = "${leader.total_listen_hours} hrs"
        // The picture address is base_url and profile joined with no separator added; the app icon
        // shows while it loads.
        Glide.with(holder.itemView).load(leader.base_url + leader.profile).placeholder(R.mipmap.ic_launcher).into(holder.imgUser)
    }
}

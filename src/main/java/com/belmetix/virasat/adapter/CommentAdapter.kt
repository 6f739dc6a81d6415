/*
 * Shows each comment's name, text and star rating, from a list the caller owns. The edit icon
 * appears only on rows whose email exactly matches the email passed in. A click on it reports the
 * icon view and the row's current position to the optional listener.
 */
package com.belmetix.virasat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.R
import com.belmetix.virasat.models.commentlist.Data
import com.belmetix.virasat.utils.OnItemClickEvent

/** A book's ratings and comments; the user's own (by email) has an edit button. */
class CommentAdapter(private val context: Context, private val list: ArrayList<Data>, private val email: String) :
    RecyclerView.Adapter<CommentAdapter.ViewHolder>() {

    /**
     * Until it is set, clicks on the edit icon are ignored.
     */
    private var listener: OnItemClickEvent? = null

    fun setOnItemClickEvent(listener: OnItemClickEvent) {
        this.listener = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_name: TextView = view.findViewById(R.id.tv_name)
        val tv_comment: TextView = view.findViewById(R.id.tv_comment)
        val ratingBar: RatingBar = view.findViewById(R.id.ratingBar)
        val img_edit: ImageView = view.findViewById(R.id.img_edit)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_list, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val comment = list[position]
        holder.tv_name.text = comment.name
        holder.tv_comment.text = comment.comments
        // The rating is converted to a float for the bar. For example, 4 becomes 4.0 stars.
        holder.ratingBar.rating = comment.rating.toFloat()
        // The comparison is exact and case-sensitive. Rows are recycled, so the visibility is set
        // on every bind, in both directions.
        holder.img_edit.visibility = if (comment.email == email) View.VISIBLE else View.GONE
        // Clicks can only reach the listener from rows where the icon is visible. The position is
        // read when the click happens.
        holder.img_edit.setOnClickListener { listener?.onItemClicked(it, holder.adapterPosition) }
    }
}

/*
 * Shows each page as a text tile coloured by its selection, and a tap flips that selection. The
 * adapter writes the selected flag on the passed Page objects themselves, so whoever holds the
 * same pages sees the changes. anySelected tells whether at least one page is selected; it starts
 * from the initial pages and is recomputed on every tap.
 */
package com.raltalor.purple.android.presenter.storytelling.sharing

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import res.R
import sharing.Page

/**
 * The page tiles of an issue; a tap selects or deselects a page.
 */
class MultiPageShareAdapter(
    private val context: Context,
    private val issueId: String,
    pages: List<Page>
) : RecyclerView.Adapter<MultiPageShareAdapter.Tile>() {
    val items: List<Page> = pages

    private val anySelectedFlow = MutableStateFlow(pages.any { it.selected })

    val anySelected: StateFlow<Boolean> = anySelectedFlow

    class Tile(val view: TextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Tile(
        TextView(context).apply {
            gravity = Gravity.CENTER
            minHeight = resources.getDimensionPixelSize(R.dimen.share_tile_height)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    )

    override fun onBindViewHolder(holder: Tile, position: Int) {
        val page = items[position]
        holder.view.text = page.pageLabel
        holder.view.contentDescription = "$issueId ${page.pageLabel}"
        holder.view.isSelected = page.selected
        // Colours are set on every bind because a recycled tile keeps the previous page's look.
        holder.view.setTextColor(ContextCompat.getColor(context, if (page.selected) R.color.share_tile_selected_text else R.color.share_tile_text))
        holder.view.setBackgroundColor(ContextCompat.getColor(context, if (page.selected) R.color.share_tile_selected else R.color.share_tile))
        holder.view.setOnClickListener {
            page.selected = !page.selected
            anySelectedFlow.value = items.any { it.selected }
            // Uses the holder's current position, not the position captured at bind time, which
            // can be stale after items move; the rebind refreshes the colours.
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount() = items.size
}

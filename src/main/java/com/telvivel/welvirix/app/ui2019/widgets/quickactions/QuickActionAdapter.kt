package com.telvivel.welvirix.app.ui2019.widgets.quickactions

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.telvivel.welvirix.android.release.R

/**
 * With the default column count of -1 the item width is derived from the screen width.
 */
class QuickActionAdapter(private val columns: Int = -1) :
    ListAdapter<QuickActionItemModel, QuickActionViewHolder>(QuickActionDiffCallback()) {

    //dynamic size layouts will compute this value on first inflation, use as a flag
    private var itemWidth = 0

    /**
     * With -1 columns: (screen - 4 × space_m) / 2, clamped to 158–184 dp in px, without the
     * accessibility factor. Otherwise: screen minus two space_m margins and (columns + 2) space_xs
     * gaps, divided by columns.
     */
    private fun computeItemWidth(viewGroup: ViewGroup) {
        val resources = viewGroup.context.resources

        val screenWidth = resources.displayMetrics.widthPixels
        val hm = resources.getDimension(R.dimen.space_m)
        val hmXs = resources.getDimension(R.dimen.space_xs)

        val density = resources.displayMetrics.density
        if (columns == -1) {
            var needed = (screenWidth - hm * 4) / 2
            val maximum = 184 * density
            val minimum = 158 * density
            if (needed < minimum) needed = minimum
            else if (needed > maximum) needed = maximum
            itemWidth = needed.toInt()
            return
        }
        itemWidth = ((screenWidth - (hm * 2 + hmXs * (columns + 2))) / columns).toInt()
    }

    override fun onBindViewHolder(holder: QuickActionViewHolder, position: Int) {
        val quickActionModel = getItem(position)
        holder.bind(quickActionModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickActionViewHolder {
        // compute the dimensions for the view holder if not already done for this adapter
        if (itemWidth == 0) computeItemWidth(parent)

        val holder = QuickActionViewHolder.createViewHolder(parent)
        val itemView = holder.itemView

        // Only positive widths are applied. bind() later replaces this width with its own
        // calculation.
        if (itemWidth > 0) {
            itemView.layoutParams.width = itemWidth
        }

        return holder
    }
}

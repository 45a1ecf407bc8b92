/*
 * Gives a holder's view full width, wrapped height, and bottom, start and end margins read from
 * dimension resources in pixels.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

fun applyMargins(holder: RecyclerView.ViewHolder, @DimenRes bottom: Int, @DimenRes start: Int, @DimenRes end: Int) {
    with(holder.itemView) {
        // Assigning new layout params replaces any existing ones, so earlier sizes and margins are
        // dropped.
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT).apply {
            bottomMargin = resources.getDimensionPixelSize(bottom)
            marginStart = resources.getDimensionPixelSize(start)
            marginEnd = resources.getDimensionPixelSize(end)
        }
    }
}

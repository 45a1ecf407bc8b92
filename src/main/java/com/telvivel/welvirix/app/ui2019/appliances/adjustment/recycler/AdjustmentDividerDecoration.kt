/*
 * Reserves divider space below each row of a RecyclerView and draws that divider over the list.
 * The divider is drawn under every attached child except the last. Its height comes from a
 * dimension resource and its color from a color resource, both read on every pass.
 */
package com.telvivel.welvirix.app.ui2019.appliances.adjustment.recycler

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R

/**
 * A thin line under every row of the adjustment dialog's list but the last.
 */
class AdjustmentDividerDecoration : RecyclerView.ItemDecoration() {

    /**
     * One Paint is reused for every draw, and its color is set again at the start of each pass.
     */
    private val paint = Paint()

    /**
     * The gap is reserved under every row, including the last, even though no line is drawn there.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, dividerHeight(parent))
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val height = dividerHeight(parent)
        paint.color = ContextCompat.getColor(parent.context, R.color.adjustment_divider)
        // Only the attached children are visited, in child order, and the last of them gets no
        // line.
        parent.children.toList().dropLast(1).forEach { child ->
            val top = child.bottom.toFloat() + child.translationY
            c.drawRect(0f, top, parent.width.toFloat(), top + height, paint)
        }
    }

    private fun dividerHeight(parent: RecyclerView): Int =
        parent.resources.getDimensionPixelSize(R.dimen.standard_divider_height)
}

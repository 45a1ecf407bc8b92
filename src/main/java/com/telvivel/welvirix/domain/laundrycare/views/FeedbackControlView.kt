/*
 * Lays out text chips with a wrapping ConstraintLayout Flow and keeps a single choice among them.
 * setItems creates one chip per label, adds it both as a child and as a Flow reference, and wires
 * its click to onChipClick. onChipClick updates selectionState and then notifies chipTileClick.
 * selectionState stores the chosen index and marks only the matching chip selected. Child order
 * matters, because the Flow helper sits at child 0.
 */
package com.telvivel.welvirix.domain.laundrycare.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import app.properties.ValueProperty

class FeedbackControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The zero-size layout params are stretched by the parent constraints. The first row spreads
     * its chips to the edges, and chips wrap onto new rows when a row is full.
     */
    private val flow = Flow(context).apply {
        id = View.generateViewId()
        setFirstHorizontalStyle(Flow.CHAIN_SPREAD_INSIDE)
        setWrapMode(Flow.WRAP_CHAIN)
        layoutParams = LayoutParams(0, 0)
    }

    /**
     * The Flow is added before any chip, so it stays at child index 0, which SelectedIndexState
     * relies on.
     */
    init {
        addView(flow)

        ConstraintSet().also { constraints ->
            constraints.clone(this)

            constraints.connect(flow.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraints.connect(flow.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraints.connect(flow.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            constraints.connect(flow.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            constraints.applyTo(this)
        }
    }

    val selectionState: ValueProperty<Int?> = SelectedIndexState()
    var chipTileClick: ((Int) -> Unit)? = null

    /**
     * The callback fires even when the same chip is tapped again, although the selection itself
     * does not change.
     */
    private fun onChipClick(i: Int, view: View) {
        selectionState.set(i)
        chipTileClick?.invoke(i)
    }

    fun setItems(items: List<String>, preselectedIndex: Int? = null) {
        items.forEachIndexed { i, item ->
            FeedbackChipTileView(context).apply {
                id = View.generateViewId()
                setChipText(item)
                setOnClickListener { v -> onChipClick(i, v) }
            }.also {
                addView(it)
                flow.addView(it)
            }
        }
        // Preselection goes through selectionState only, so chipTileClick is not invoked.
        preselectedIndex?.let { selectionState.set(it) }
    }

    fun setWrapMode(wrapMode: Int) {
        flow.setWrapMode(wrapMode)
    }

    /**
     * Starts at -1, meaning no chip is selected, and a null or unchanged index is ignored. For
     * index 2 the chip is child 3, since the Flow occupies child 0. Every child, the Flow
     * included, is deselected before that chip is marked.
     */
    inner class SelectedIndexState : ValueProperty<Int?>(-1) {
        override fun set(value: Int?) {
            if (value == null || value == get()) return
            super.set(value)

            val selectedChip = getChildAt(value + 1) // 0 is the flow view

            for (child in children) {
                child.isSelected = false
            }

            selectedChip.isSelected = true
        }
    }
}

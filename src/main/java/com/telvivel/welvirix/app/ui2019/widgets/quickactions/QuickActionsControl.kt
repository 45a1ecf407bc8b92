/*
 * Shows quick action models either as a two-column vertical grid or as a single horizontal row.
 * The choice is made once at construction, from a styled attribute or the isGridLayout argument.
 * The init block then sets up the adapter, the layout manager, the matching decoration and the
 * animator. After that, callers push models through setItemModels, which hands them to the
 * adapter's submitList.
 */
package com.telvivel.welvirix.app.ui2019.widgets.quickactions

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppStyleables

class QuickActionsControl @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        isGridLayout: Boolean = false
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        // Only top padding is set, using space_xs; the sides and bottom stay at zero.
        setPadding(0, context.resources.getDimension(R.dimen.space_xs).toInt(), 0, 0)

        val isGrid = context.theme.obtainStyledAttributes(
            attrs,
            AppStyleables.Styleables.QuickActionsControl,
            0,
            0
        ).run {
            // Reads index 0 of the styleable with a default of false. Either this value or the
            // constructor flag turns on grid mode.
            getBoolean(0,
                false
            ) || isGridLayout
        }
        // The adapter receives 2, matching the grid's column count, or -1 in row mode.
        adapter = QuickActionAdapter(if (isGrid) 2 else -1)
        layoutManager = if (isGrid) {
            // Forcing predictive item animations on lets RecyclerView animate items that move in
            // from or out to off-screen positions when the list changes.
            object : GridLayoutManager(context, 2, VERTICAL, false) {
                override fun supportsPredictiveItemAnimations(): Boolean {
                    return true
                }
            }
        } else {
            object : LinearLayoutManager(context, HORIZONTAL, false) {
                override fun supportsPredictiveItemAnimations(): Boolean {
                    return true
                }
            }
        }
        // Grid mode passes 2 as the span, which must equal the layout manager's column count so
        // that only the real first row gets the top margin.
        if (isGrid) {
            addItemDecoration(
                    GridItemDecoration(
                        resources.getDimension(R.dimen.space_xs).toInt(),
                        resources.getDimension(R.dimen.space_m).toInt(),
                        resources.getDimension(R.dimen.space_m).toInt(),
                        2
                    )
            )
        } else {
            addItemDecoration(
                    LinearItemDecoration(
                        resources.getDimension(R.dimen.space_m).toInt(),
                        resources.getDimension(R.dimen.space_s).toInt(),
                        resources.getDimension(R.dimen.space_xs).toInt(),
                        resources.getDimension(R.dimen.space_m).toInt()
                    )
            )
        }
        // With change animations off, rebinding an item whose content changed does not cross-fade.
        // Adds, removes and moves still animate.
        itemAnimator = DefaultItemAnimator().apply {
            supportsChangeAnimations = false
        }
        // With nested scrolling off, scrolls in this list are not dispatched to a nested-scrolling
        // parent.
        isNestedScrollingEnabled = false
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    /**
     * The cast holds because init always installs a QuickActionAdapter. Setting a different
     * adapter later would make this call throw ClassCastException.
     */
    fun setItemModels(quickActionItemModels: List<QuickActionItemModel>) {
        (adapter as QuickActionAdapter).submitList(quickActionItemModels)
    }
}

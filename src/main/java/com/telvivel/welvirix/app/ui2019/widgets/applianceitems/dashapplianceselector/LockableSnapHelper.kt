/*
 * Adds to the pager snap helper a check that is read each time it looks for a view to snap to.
 */
package com.telvivel.welvirix.app.ui2019.widgets.applianceitems.dashapplianceselector

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

class LockableSnapHelper : PagerSnapHelper() {

    var snapDisabledCheck: (() -> Boolean)? = null

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        return when {
            // Snapping is suppressed only when a check is set and returns false. With no check, or
            // a check returning true, the normal snap view is used.
            snapDisabledCheck != null && snapDisabledCheck?.invoke() == false -> {
                return null
            }
            else -> {
                return super.findSnapView(layoutManager)
            }
        }
    }
}

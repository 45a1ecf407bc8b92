/*
 * Wraps a ListControl in a pull-to-refresh layout and passes item models straight through to the
 * inner list. The pull gesture stays disabled until setSwipeToRefresh receives an action. Each
 * pull then calls that action, and RefreshCompletion clears the spinner when the returned promise
 * resolves or rejects.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.refreshed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.ListControl
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListItemModel
import org.jdeferred.Promise
import org.jdeferred.android.AndroidDeferredManager

class RefreshedListControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    private val listControl: ListControl

    init {
        listControl = ListControl(context)
        listControl.id = View.generateViewId()
        addView(listControl, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Pull-to-refresh starts off, so the gesture does nothing until a refresh action is
        // supplied.
        isEnabled = false
    }

    private fun runRefreshAction(refreshAction: () -> Promise<*, *, *>, control: RefreshedListControl) {
        // The action is called once per pull, and the spinner stays up until its promise settles.
        AndroidDeferredManager().`when`(refreshAction()).always(RefreshCompletion(control))
    }

    fun setItemModels(listControlListItemModel: List<ListItemModel>) {
        listControl.setItemModels(listControlListItemModel)
    }

    /**
     * A null action disables the gesture. A non-null one installs a new listener and enables it.
     */
    fun setSwipeToRefresh(refreshAction: (() -> Promise<*, *, *>)?) {
        isEnabled = if (refreshAction != null) {
            setOnRefreshListener {
                runRefreshAction(refreshAction, this)
            }
            true
        } else {
            false
        }
    }
}

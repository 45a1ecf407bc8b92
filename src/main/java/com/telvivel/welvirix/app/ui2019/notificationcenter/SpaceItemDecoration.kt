/*
 * Sets per-row RecyclerView margins for the notification center: medium spacing on both sides, a
 * top margin picked by the row's adapter view type, and medium spacing below the last row. The
 * spacing dimensions are read from resources once, when the decoration is constructed.
 */
package com.telvivel.welvirix.app.ui2019.notificationcenter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.ResourceHelper

/**
 * Adds spacing around the notification center items depending on their view type.
 */
class SpaceItemDecoration(resourceHelper: ResourceHelper) : RecyclerView.ItemDecoration() {

    private val smallSpacing = resourceHelper.getDimension(R.dimen.space_s)
    private val mediumSpacing = resourceHelper.getDimension(R.dimen.space_m)
    /**
     * Stays 0 here, so the rows that use it get no top gap.
     */
    private var firstItemTopOffset = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        if (position != RecyclerView.NO_POSITION) {
            parent.adapter?.let {

                val itemViewType = it.getItemViewType(position)

                outRect.left = mediumSpacing
                outRect.right = mediumSpacing

                // first item at the top, reduce top offset
                if (itemViewType == NotificationCenterGroupType.TYPE_DELETE_ALL.type) {
                    outRect.top = firstItemTopOffset
                } else if (itemViewType == NotificationCenterGroupType.TYPE_HEADER.type) {
                    // A header at position 1 gets a top offset of 0, while a header at position 5
                    // gets mediumSpacing.
                    if (position == 1) { // first header, reduce top offset
                        outRect.top = firstItemTopOffset
                    } else {
                        outRect.top = mediumSpacing
                    }
                } else {
                    outRect.top = smallSpacing
                }

                // last item at the bottom, add more bottom offset
                if (position == it.itemCount - 1) {
                    outRect.bottom = mediumSpacing
                }
            }
        }
    }
}

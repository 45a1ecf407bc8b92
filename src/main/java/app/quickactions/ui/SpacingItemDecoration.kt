/*
 * Puts the space_m dimension, truncated to whole pixels, below each item in a RecyclerView and
 * leaves the other three offsets unchanged.
 */
package app.quickactions.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        outRect.bottom = parent.context.resources.getDimension(R.dimen.space_m).toInt()
    }
}

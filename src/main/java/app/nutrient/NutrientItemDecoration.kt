/*
 * Adds horizontal spacing to nutrient list items. The first item gets a medium left margin, the
 * last gets a medium right margin, and every other item gets a small right margin. Pixel sizes are
 * read from dimension resources once and then cached in the decoration.
 */
package app.nutrient

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R

class NutrientItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Stays null until first use, then holds the value from whichever Resources was passed first.
     */
    private var cachedSpaceSmall: Int? = null
    private var cachedSpaceMedium: Int? = null

    private fun Resources.getSpaceSmall(): Int {
        // getDimension returns a float, and toInt truncates it, so 12.75 px becomes 12 px.
        return cachedSpaceSmall ?: getDimension(R.dimen.space_s).toInt().also {
            cachedSpaceSmall = it
        }
    }

    private fun Resources.getSpaceMedium(): Int {
        return cachedSpaceMedium ?: getDimension(R.dimen.space_m).toInt().also {
            cachedSpaceMedium = it
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // A view being removed or not yet bound has no adapter position, so it gets no offsets.
        if (RecyclerView.NO_POSITION == position) return

        parent.adapter?.let { adapter ->
            val lastIndex = adapter.itemCount - 1

            if (0 == position) {
                outRect.left = parent.resources.getSpaceMedium()
            }

            // With a single item, position 0 is also lastIndex, so that item gets medium margins
            // on both sides.
            outRect.right = if (lastIndex == position) {
                parent.resources.getSpaceMedium()
            } else {
                parent.resources.getSpaceSmall()
            }
        }
    }
}

/*
 * Supplies a blank spacer row of fixed height for the controls list, optionally filled with a
 * solid color. The create helpers pick the height from the space_xl, space_l, space_m or space_s
 * dimension. bindView passes the dimension resource and the color to SpaceViewHolder, which
 * resizes and recolors its plain View on each bind.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory

class SpaceViewItem(
    @DimenRes private val dimension: Int,
    @ColorInt private val bgColor: Int? = null
) : ControlItem {
    companion object {
        val factory = object : ViewHolderFactory {
            // Unqualified hashCode resolves to the anonymous factory object, not to a
            // SpaceViewItem, so all spacers share one view type.
            override fun getItemViewType(): Int = hashCode()
            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder  = SpaceViewHolder.create(parent)
        }
        fun createExtraLarge(@ColorInt bgColor: Int? = null) = SpaceViewItem(R.dimen.space_xl, bgColor)
        fun createLarge(@ColorInt bgColor: Int? = null) = SpaceViewItem(R.dimen.space_l, bgColor)
        fun createMedium(@ColorInt bgColor: Int? = null) = SpaceViewItem(R.dimen.space_m, bgColor)
        fun createSmall(@ColorInt bgColor: Int? = null) = SpaceViewItem(R.dimen.space_s, bgColor)
    }

    override fun getItemType(): Int = factory.getItemViewType()

    /**
     * Two spacers are the same item when both the dimension resource and the color match, the same
     * test that equals uses.
     */
    override fun isSameItem(itemToCompare: ControlItem): Boolean {
        return itemToCompare is SpaceViewItem
                && itemToCompare.dimension == dimension
                && itemToCompare.bgColor == bgColor
    }

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        super.bindView(holder, defaultId)
        (holder as? SpaceViewHolder)?.bind(dimension, bgColor)
    }

    /**
     * Always true, since isSameItem has already compared both fields.
     */
    override fun hasSameContent(itemToCompare: ControlItem): Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SpaceViewItem

        if (dimension != other.dimension) return false
        if (bgColor != other.bgColor) return false

        return true
    }

    /**
     * Example: dimension 7 with no color gives 31 * 7 + 0 = 217. A null color and color 0 hash
     * alike, but equals still tells them apart.
     */
    override fun hashCode(): Int {
        var result = dimension
        result = 31 * result + (bgColor ?: 0)
        return result
    }

    class SpaceViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            /**
             * The holder wraps a bare View with no layout params, and bind supplies them.
             */
            fun create(parent: ViewGroup) : SpaceViewHolder = SpaceViewHolder(View(parent.context))
        }

        fun bind(@DimenRes dimension: Int, @ColorInt bgColor: Int?) {
            // Params are rebuilt on every bind, so a recycled spacer takes the new item's height.
            // getDimensionPixelSize converts the resource to whole pixels.
            itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                itemView.context.resources.getDimensionPixelSize(dimension)
            )
            // A null color clears any background left by a previous item.
            itemView.background = bgColor?.let { ColorDrawable(it) }
        }

    }

}

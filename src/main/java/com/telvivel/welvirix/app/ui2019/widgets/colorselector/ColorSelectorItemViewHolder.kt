/*
 * Holds one color circle row and fills it from a color model. The companion inflates the row
 * binding without attaching it to the parent. A click on the circle first reports the position to
 * the callback. It then fires the row's own click listener, which the adapter sets.
 */
package com.telvivel.welvirix.app.ui2019.widgets.colorselector

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ColorCircleItemBinding
import ui.adapter.ViewHolderFactory

class ColorSelectorItemViewHolder private constructor(private val binding: ColorCircleItemBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object : ViewHolderFactory<ColorSelectorItemViewHolder> {
        /**
         * The false flag leaves attaching the row to the RecyclerView.
         */
        override fun createViewHolder(parent: ViewGroup): ColorSelectorItemViewHolder {
            val binding = ColorCircleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ColorSelectorItemViewHolder(binding)
        }
    }

    fun bind(itemModel: ColorSelectorItemModel, itemClick: (Int) -> Unit, isSelected: Boolean) {
        binding.circleItemView.setOnClickListener { onItemClick(itemClick) }
        // A null hex value leaves the previous tint in place. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        itemModel.hexColorValue?.let {  binding.circleItemView.backgroundTintList = ColorStateList.valueOf(Color.parseColor(it)) }
        binding.checkMark.visibility = if (isSelected) View.VISIBLE else View.GONE
    }

    /**
     * The callback runs before callOnClick, so the external position handler sees the click before
     * the adapter's row listener moves the check mark.
     */
    private fun onItemClick(itemClick: (Int) -> Unit) {
        itemClick(this.adapterPosition)
        this.itemView.callOnClick()
    }
}

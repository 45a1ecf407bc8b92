/*
 * Tells the list adapter how to diff color items: two items are the same entry when their ids
 * match, and they need no rebind when the whole models are equal.
 */
package com.telvivel.welvirix.app.ui2019.widgets.colorselector

import androidx.recyclerview.widget.DiffUtil

class ColorSelectorDiffCallback : DiffUtil.ItemCallback<ColorSelectorItemModel>() {

    override fun areItemsTheSame(oldItem: ColorSelectorItemModel, newItem: ColorSelectorItemModel): Boolean = oldItem.itemId == newItem.itemId

    override fun areContentsTheSame(oldItem: ColorSelectorItemModel, newItem: ColorSelectorItemModel): Boolean = oldItem == newItem

}

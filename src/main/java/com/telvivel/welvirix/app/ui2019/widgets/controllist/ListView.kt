/*
 * Shows a titled list of selection tiles. bindModel sets the header title, attaches this view's
 * one ControlsRecyclerAdapter to the tile list and hands it one SelectionTileItem for each entry
 * of listItemModels.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controllist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.selection.SelectionTileListModel
import app.ui.binding.WidgetListControlBinding
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlsRecyclerAdapter
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.selectionTile.SelectionTileItem

class ListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    /**
     * The adapter is created once per view and reattached on each bindModel, not recreated.
     */
    private val adapter = ControlsRecyclerAdapter(SelectionTileItem.factory)
    private val binding = WidgetListControlBinding.inflate(LayoutInflater.from(context), this)

    fun bindModel(model: SelectionTileListModel) {
        binding.header.titleText.setText(model.title)
        binding.selectionTiles.apply {
            setAdapter(this@ListView.adapter)
            // An empty listItemModels yields an empty item list.
            val items = model.listItemModels.map { SelectionTileItem(it) }
            setItems(items)
        }
    }
}

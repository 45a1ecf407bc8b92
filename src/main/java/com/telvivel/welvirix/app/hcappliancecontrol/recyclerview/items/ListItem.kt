/*
 * Wraps one SelectionTileListModel as a controls-recycler row, built by the companion factory as a
 * ListView holder and filled by bindView. isSameItem needs equal models; hasSameContent compares
 * only each model's component1 value.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.recyclerview.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.controllist.ListView
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import app.selection.SelectionTileListModel

class ListItem(val model: SelectionTileListModel) : ControlItem {

    override fun getItemType() = factory.getItemViewType()

    class ListViewHolder(val view: ListView) : RecyclerView.ViewHolder(view)

    override fun isSameItem(itemToCompare: ControlItem) =
        itemToCompare is ListItem
            && model == itemToCompare.model

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        // Default ControlItem binding runs first; bindModel is applied only to a ListViewHolder.
        super.bindView(holder, defaultId)
        if (holder is ListViewHolder) {
            holder.view.bindModel(model)
        }
    }

    /**
     * Compares only component1, the model's first destructuring component, so models differing in
     * other fields still match.
     */
    override fun hasSameContent(itemToCompare: ControlItem) =
        itemToCompare is ListItem
            && model.component1() == itemToCompare.model.component1()
    companion object {

        val factory = object : ViewHolderFactory {

            // Each ListItem reports this factory object's hashCode as its view type.
            override fun getItemViewType() = hashCode()

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                return ListItem.ListViewHolder(
                    ListView(
                        parent.context
                    )
                ).apply {
                    view.apply {
                        layoutParams = RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // getDimension returns a Float that toInt truncates, so a space_m of
                            // 16.75 px gives a 16 px bottom gap between rows.
                            bottomMargin = parent.context.resources.getDimension(R.dimen.space_m).toInt()
                        }
                    }
                }
            }
        }
    }
}

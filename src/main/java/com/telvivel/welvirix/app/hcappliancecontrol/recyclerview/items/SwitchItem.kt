/*
 * Wraps one SwitchModel as a controls-recycler row: the companion factory builds a SwitchView
 * holder with a bottom margin, and bindView passes the model to it. Items match in isSameItem only
 * by equal models and in hasSameContent only by equal ids.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.recyclerview.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import com.telvivel.welvirix.app.ui2019.widgets.controlswitch.SwitchView
import app.ui.SwitchModel

class SwitchItem(val model: SwitchModel) : ControlItem {

    /**
     * Delegates to the companion factory, so the recycler finds that factory by this type.
     */
    override fun getItemType() = factory.getItemViewType()

    class SwitchViewHolder(val view: SwitchView) : RecyclerView.ViewHolder(view)

    override fun isSameItem(itemToCompare: ControlItem) =
        itemToCompare is SwitchItem
            && model == itemToCompare.model

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        // Default binding from ControlItem runs first; bind(model) is called only on a
        // SwitchViewHolder.
        super.bindView(holder, defaultId)
        if (holder is SwitchViewHolder) {
            holder.view.bind(model)
        }
    }

    override fun hasSameContent(itemToCompare: ControlItem) =
        itemToCompare is SwitchItem
            && model.id == itemToCompare.model.id
    companion object {

        val factory = object : ViewHolderFactory {

            // This factory object's hashCode is the view type that getItemType returns for every
            // SwitchItem.
            override fun getItemViewType() = hashCode()

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                return SwitchItem.SwitchViewHolder(
                    SwitchView(
                        parent.context
                    )
                ).apply {
                    view.apply {
                        layoutParams = RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // toInt truncates the Float dimension, so 8.5 px becomes an 8 px
                            // bottom margin.
                            bottomMargin = parent.context.resources.getDimension(R.dimen.space_m).toInt()
                        }
                    }
                }
            }
        }
    }
}

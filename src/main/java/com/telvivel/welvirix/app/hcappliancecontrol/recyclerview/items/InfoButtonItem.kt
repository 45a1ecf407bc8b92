/*
 * Wraps one InfoButtonModel as a controls-recycler row: the companion factory builds the
 * InfoButtonView holder, and bindView later pushes the model into it. isSameItem compares whole
 * models, while hasSameContent compares only model ids.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.recyclerview.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.app.ui2019.info.infobutton.InfoButtonModel
import com.telvivel.welvirix.app.ui2019.info.infobutton.InfoButtonView
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import com.telvivel.welvirix.app.utils.extensions.dpToPx

class InfoButtonItem(val model: InfoButtonModel) : ControlItem {

    override fun getItemType() = factory.getItemViewType()

    class InfoButtonViewHolder(val view: InfoButtonView) : RecyclerView.ViewHolder(view)

    override fun isSameItem(itemToCompare: ControlItem) =
        itemToCompare is InfoButtonItem
            && model == itemToCompare.model

    /**
     * Runs the ControlItem default binding first; the model is bound only when the holder is an
     * InfoButtonViewHolder.
     */
    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        super.bindView(holder, defaultId)
        if (holder is InfoButtonViewHolder) {
            holder.view.bindModel(model)
        }
    }

    override fun hasSameContent(itemToCompare: ControlItem) =
        itemToCompare is InfoButtonItem
            && model.id == itemToCompare.model.id
    companion object {

        val factory = object : ViewHolderFactory {

            // The factory object's own hashCode serves as the view type, so every InfoButtonItem
            // shares the one value.
            override fun getItemViewType() = hashCode()

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                return InfoButtonViewHolder(InfoButtonView(parent.context)).apply {
                    view.apply {
                        layoutParams = RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // 16 goes through dpToPx for both start and end, insetting the button
                            // on each side of the full-width row.
                            marginStart = dpToPx(16)
                            marginEnd = dpToPx(16)
                        }
                    }
                }
            }
        }
    }
}

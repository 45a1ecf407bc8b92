/*
 * Wraps one SliderModel as a controls-recycler row: the companion factory creates a full-width
 * SliderView holder, and bindView hands the model to it. isSameItem requires equal models, while
 * hasSameContent checks only that the ids match.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.recyclerview.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.controlslider.SliderModel
import com.telvivel.welvirix.app.ui2019.widgets.controlslider.SliderView
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory

class SliderItem(val model: SliderModel) : ControlItem {

    override fun getItemType() = factory.getItemViewType()

    class SliderViewHolder(val view: SliderView) : RecyclerView.ViewHolder(view)

    override fun isSameItem(itemToCompare: ControlItem) =
            itemToCompare is SliderItem
                    && model == itemToCompare.model

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
            // The default ControlItem binding always runs; bind(model) follows only for a
            // SliderViewHolder.
            super.bindView(holder, defaultId)
            if (holder is SliderViewHolder) {
                    holder.view.bind(model)
            }
    }

    /**
     * An item with the same id counts as the same content even if other model fields changed.
     */
    override fun hasSameContent(itemToCompare: ControlItem) =
            itemToCompare is SliderItem
                    && model.id == itemToCompare.model.id

    companion object {

        val factory = object : ViewHolderFactory {

            // The view type is the factory object's hashCode, which getItemType on every
            // SliderItem returns.
            override fun getItemViewType() = hashCode()

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                return SliderViewHolder(SliderView(parent.context)).apply {
                    view.apply {
                        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // The Float from getDimension is truncated by toInt, so 12.9 px
                            // becomes a 12 px bottom margin under each slider.
                            bottomMargin = parent.context.resources.getDimension(R.dimen.space_m).toInt()
                        }
                    }
                }
            }
        }
    }
}

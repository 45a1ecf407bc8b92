/*
 * Shows a preset list as one recycler row. The adapter reads the view type from getItemType and
 * asks ITEM_TYPE to create an AddPresetViewHolder sized to full width and wrapped height, with a
 * bottom margin. It then calls bindView, which hands the model to the holder. The holder fills in
 * the title, the selection tiles and an optional add button.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.recyclerview.items.prf

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import app.ui.binding.ApplianceControlPrfPresetListItemBinding
import app.presets.model.PresetListModel
import viewholder.ViewHolderCreator

class AddPresetItem(val model: PresetListModel) : ControlItem {

    /**
     * The view type is the hash code of the single ITEM_TYPE object, so every AddPresetItem shares
     * one type that leads back to that factory.
     */
    override fun getItemType(): Int = ITEM_TYPE.getItemViewType()

    /**
     * Items count as the same when their models are equal, while hasSameContent only compares
     * model ids; any other ControlItem gives false.
     */
    override fun isSameItem(itemToCompare: ControlItem): Boolean =
        (itemToCompare as? AddPresetItem)?.model?.let { it == model } ?: false

    override fun hasSameContent(itemToCompare: ControlItem): Boolean =
        (itemToCompare as? AddPresetItem)?.model?.let { it.id == model.id } ?: false

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        super.bindView(holder, defaultId)
        // A holder of another type gets only the base binding.
        if (holder is AddPresetViewHolder) {
            holder.bind(model)
        }
    }

    class AddPresetViewHolder private constructor(
        private val binding: ApplianceControlPrfPresetListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: PresetListModel) {
            binding.itemHeader.titleText.text = model.title
            binding.listOfSelectionTiles.setItemModels(model.listItemModels)
            // The button's visibility, enabled state and listener are set when the model carries
            // a button; otherwise the button is hidden and its listener cleared.
            model.buttonModel?.let { buttonModel ->
                val button = binding.addPresetButton
                button.visibility = View.VISIBLE
                button.isEnabled = buttonModel.enabled
                // If the button model has no click action, the button stays clickable but a tap
                // does nothing.
                button.setOnClickListener { buttonModel.clickAction?.invoke(it) }
            } ?: run {
                binding.addPresetButton.visibility = View.GONE
                // The listener is cleared because a recycled holder may still keep the listener
                // from an earlier model that had a button.
                binding.addPresetButton.setOnClickListener(null)
            }
        }

        companion object : ViewHolderCreator<AddPresetViewHolder> {
            override fun createViewHolder(parent: ViewGroup): AddPresetViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // attachToParent is false because the RecyclerView adds the item view itself.
                val binding = ApplianceControlPrfPresetListItemBinding.inflate(inflater, parent, false)
                return AddPresetViewHolder(binding)
            }
        }
    }

    companion object {
        val ITEM_TYPE = object : ViewHolderFactory {
            override fun getItemViewType(): Int = hashCode()

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                val item = AddPresetViewHolder.createViewHolder(parent)
                return item.apply {
                    itemView.apply {
                        layoutParams = RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // getDimension returns pixels as a float, and toInt drops the
                            // fraction, so 16.5 becomes 16.
                            bottomMargin = parent.context.resources.getDimension(R.dimen.space_m).toInt()
                        }
                    }
                }
            }
        }
    }
}

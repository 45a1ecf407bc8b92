/*
 * Shows a round image button with a caption as a row of a controls list, driven by a
 * RoundButtonViewItemModel. The companion factory inflates the binding through the holder's own
 * factory. bindView copies the model's icon, caption and click action onto the holder's views. One
 * comparison matches items by model id, the other by icon plus caption.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ui.binding.WidgetRoundButtonViewItemBinding
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory

class RoundButtonViewItem(val itemModel: RoundButtonViewItemModel) : ControlItem {

    override fun getItemType(): Int
        = holderFactory.getItemViewType()

    override fun isSameItem(itemToCompare: ControlItem): Boolean {
        // The click action is not compared, so two models that differ only in onClick match here.
        return itemToCompare is RoundButtonViewItem && itemModel.icon == itemToCompare.itemModel.icon && itemModel.subText == itemToCompare.itemModel.subText
    }

    override fun bindView(holder: ViewHolder, defaultId: Int) {
        // The model's id goes to the base binding in place of defaultId, which this method never
        // uses.
        super.bindView(holder, itemModel.id)
        if (holder is RoundButtonViewHolder) {
            holder.bind(
                itemModel = itemModel
            )
        }
    }

    override fun hasSameContent(itemToCompare: ControlItem): Boolean {
        return itemToCompare is RoundButtonViewItem && itemModel.id == itemToCompare.itemModel.id

    }

    companion object {
        val holderFactory = object : ViewHolderFactory {
            // The factory's own identity hash serves as the view type.
            override fun getItemViewType(): Int
                = hashCode()

            override fun createViewHolder(parent: ViewGroup): ViewHolder {
                val factory = RoundButtonViewHolder
                return factory.createViewHolder(parent)
            }
        }
    }

    class RoundButtonViewHolder private constructor(
        private val binding: WidgetRoundButtonViewItemBinding
    ) :
        ViewHolder(binding.root) {
        fun bind(
            itemModel: RoundButtonViewItemModel
        ) {
            // The caption also serves as the button's content description for accessibility
            // services.
            binding.subText.text = itemModel.subText
            binding.button.setImageDrawable(itemModel.icon)
            binding.button.contentDescription = itemModel.subText
            // Setting the listener on every bind replaces the one from the holder's previous item,
            // so a recycled button runs the current model's action.
            binding.button.setOnClickListener {
                itemModel.onClick()
            }
        }

        companion object :
            ui.adapter.ViewHolderFactory<RoundButtonViewHolder> {
            override fun createViewHolder(parent: ViewGroup): RoundButtonViewHolder {
                val binding = WidgetRoundButtonViewItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)
                return RoundButtonViewHolder(binding)
            }

        }
    }
}

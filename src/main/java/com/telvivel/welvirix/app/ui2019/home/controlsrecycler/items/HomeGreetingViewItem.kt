/*
 * Presents a greeting line as one row of a controls RecyclerView. The item holds a text and color
 * model and reports a view type that every greeting item shares. The adapter asks the single
 * companion factory to create holders for that type. It then calls bindView on an item, which
 * first runs the ControlItem default binding with a fixed id and then sets the header text and
 * color. Identity, equality and hashing all follow the model's text and color.
 */
package com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HomeGreetingViewBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import viewholder.ViewHolderCreator

class HomeGreetingViewItem(
    private val model: HomeGreetingViewItemModel
) : ControlItem {

    /**
     * The type id is the identity hash of the one factory object in the companion, so every
     * greeting item reports the same id and maps back to that factory.
     */
    override fun getItemType() = viewType.getItemViewType()

    override fun isSameItem(itemToCompare: ControlItem) = itemToCompare is HomeGreetingViewItem
        && model.text == itemToCompare.model.text
        && model.textColor == itemToCompare.model.textColor

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        // The greeting always binds with its own fixed view id instead of the default one
        super.bindView(holder, R.id.dash_home_greetings_view)
        if (holder is ViewHolder) {
            holder.bind(model)
        }
    }

    /**
     * Returns true for any other greeting item without looking at its model.
     */
    override fun hasSameContent(itemToCompare: ControlItem): Boolean {
        return itemToCompare is HomeGreetingViewItem
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HomeGreetingViewItem

        if (model != other.model) return false

        return true
    }

    override fun hashCode(): Int {
        return model.hashCode()
    }

    // --------------------------------------------------------------------------------------------
    // Inner class: ViewHolder
    // --------------------------------------------------------------------------------------------

    class ViewHolder private constructor(
        private val binding: HomeGreetingViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * A color of 0 skips setTextColor, so the header keeps whatever color it already shows,
         * including one left over from an earlier bind of a recycled holder.
         */
        fun bind(model: HomeGreetingViewItemModel) {
            binding.greetingHeader.apply {
                text = model.text
                if (model.textColor != 0) {
                    setTextColor(model.textColor)
                }
            }
        }

        // ----------------------------------------------------------------------------------------
        // Companion object: ViewHolderCreator
        // ----------------------------------------------------------------------------------------

        companion object : ViewHolderCreator<ViewHolder> {
            override fun createViewHolder(parent: ViewGroup): ViewHolder {
                val binding = HomeGreetingViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ViewHolder(binding)
            }
        }

    }

    // --------------------------------------------------------------------------------------------
    // Static members
    // --------------------------------------------------------------------------------------------

    companion object {
        private val viewType = object : ViewHolderFactory {
            override fun getItemViewType() = hashCode()
            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder.createViewHolder(parent)
        }

        fun getViewType(): ViewHolderFactory = viewType
    }

}

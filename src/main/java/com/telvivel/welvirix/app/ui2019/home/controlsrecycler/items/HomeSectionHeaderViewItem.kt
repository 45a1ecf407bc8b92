/*
 * Renders a section header row for a controls RecyclerView, wrapping a model whose text and
 * optional color are resolved against the view's Context at bind time. One companion factory
 * supplies the shared view type and creates holders. bindView runs the ControlItem default binding
 * with the id it is given and then fills in the header. Item sameness, equality and hashing all
 * follow the whole model, while content sameness only checks the item class.
 */
package com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HomeSectionHeaderBinding
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import viewholder.ViewHolderCreator

/**
 *  Implementation of [ControlItem], wrapping the data model.
 *
 *  @see HomeSectionHeaderViewItemModel for the data pass to this item.
 */
class HomeSectionHeaderViewItem(
    private val model: HomeSectionHeaderViewItemModel
) : ControlItem {

    /**
     * All header items share one type id, the identity hash of the single companion factory
     * object.
     */
    override fun getItemType() = viewType.getItemViewType()

    override fun isSameItem(itemToCompare: ControlItem): Boolean {
        return (itemToCompare is HomeSectionHeaderViewItem) && (model == itemToCompare.model)
    }

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        // Unlike the greeting item, this passes the caller's defaultId through unchanged.
        super.bindView(holder, defaultId)
        if (holder is ViewHolder) {
            holder.bind(model)
        }
    }

    override fun hasSameContent(itemToCompare: ControlItem): Boolean {
        return itemToCompare is HomeSectionHeaderViewItem
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HomeSectionHeaderViewItem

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
        private val binding: HomeSectionHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Captured once from the freshly inflated layout, before any bind can change the color. A
         * holder reused for a model without a color therefore falls back to the layout's own color
         * state list rather than an earlier header's color.
         */
        private val defaultTextColors = binding.header.textColors

        fun bind(model: HomeSectionHeaderViewItemModel) {
            binding.header.apply {
                text = model.text.extract(itemView.context)
                // A color is applied only when it resolves to non-null; otherwise the default text
                // color is restored.
                model.textColor?.extract(itemView.context)?.let {
                    setTextColor(it)
                } ?: setTextColor(defaultTextColors)
            }
        }

        // ----------------------------------------------------------------------------------------
        // Companion object: ViewHolderCreator
        // ----------------------------------------------------------------------------------------

        companion object : ViewHolderCreator<ViewHolder> {
            /**
             * The constructor is private, so holders come only from here. The binding is inflated
             * without attaching to the parent because the RecyclerView adds the item view itself.
             */
            override fun createViewHolder(parent: ViewGroup): ViewHolder {
                val binding = HomeSectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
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

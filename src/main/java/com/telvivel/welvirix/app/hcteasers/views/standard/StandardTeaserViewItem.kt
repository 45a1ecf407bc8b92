/*
 * Wraps a StandardTeaserModel and an optional background color as an item for a ControlItem-driven
 * recycler. The companion factory supplies the view type and inflates ButtonCardBinding into an
 * ActionTeaserViewHolder. bindView then hands the model and the color to that holder. isSameItem,
 * hasSameContent and equals each compare a different set of fields.
 */
package com.telvivel.welvirix.app.hcteasers.views.standard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import app.teasers.StandardTeaserModel
import binding.ButtonCardBinding
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory

open class StandardTeaserViewItem(
    open val model: StandardTeaserModel,
    @ColorInt private val backgroundColor: Int? = null
) : ControlItem {
    /**
     * A single factory is shared by every item of this class and by subclasses that keep
     * getItemType. All of them therefore report one view type and reuse one another's holders.
     */
    companion object {

        val itemController = object : ViewHolderFactory {
            // The factory's identity hash serves as the view type.
            override fun getItemViewType(): Int {
                // This is the anonymous factory's own hashCode, not the item's. It stays fixed
                // while the process lives but can differ between launches.
                return hashCode()
            }

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ButtonCardBinding.inflate(inflater, parent, false)
                return ActionTeaserViewHolder(binding)
            }
        }
    }

    override fun getItemType(): Int {
        return itemController.getItemViewType()
    }

    /**
     * Identity uses the two image URLs, the title and the color. Items that differ only in
     * category, button text or click actions count as the same item.
     */
    override fun isSameItem(itemToCompare: ControlItem): Boolean {
        if (itemToCompare !is StandardTeaserViewItem) {
            return false
        }
        return model.brandImageUrl == itemToCompare.model.brandImageUrl &&
            model.mainImageUrl == itemToCompare.model.mainImageUrl &&
            model.title == itemToCompare.model.title &&
            backgroundColor == itemToCompare.backgroundColor
    }

    /**
     * super.bindView runs first. A holder of any other type gets only what that super call does.
     */
    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        super.bindView(holder, defaultId)

        if (holder is ActionTeaserViewHolder) {
            holder.bind(model, backgroundColor)
        }
    }

    /**
     * The whole model and the background color are compared, so any changed field counts as new
     * content.
     */
    override fun hasSameContent(itemToCompare: ControlItem): Boolean =
        itemToCompare is StandardTeaserViewItem && model == itemToCompare.model &&
            backgroundColor == itemToCompare.backgroundColor

    /**
     * Only the model is compared, so two items with the same model but different colors are equal
     * here, although hasSameContent tells them apart.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // This cast cannot fail, because the line above has already matched the exact runtime
        // class.
        other as StandardTeaserViewItem

        if (model != other.model) return false

        return true
    }

    override fun hashCode(): Int {
        return model.hashCode()
    }
}

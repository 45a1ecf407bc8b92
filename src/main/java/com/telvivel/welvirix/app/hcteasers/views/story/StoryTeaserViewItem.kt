/*
 * Wraps a StoryTeaserModel and an optional background color as a recycler item. Its companion
 * factory gives the view type and inflates TileBinding into a StoryTeaserViewHolder. bindView
 * passes the model and the color to that holder. Item identity compares URLs, title and color,
 * content sameness compares only the id, and equals compares the whole model.
 */
package com.telvivel.welvirix.app.hcteasers.views.story

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import app.teaser2.StoryTeaserModel
import binding.TileBinding
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory

class StoryTeaserViewItem(
    val model: StoryTeaserModel,
    @ColorInt private val backgroundColor: Int? = null
) : ControlItem {
    companion object {

        /**
         * This factory is a separate object from the standard teaser's factory. The two item kinds
         * therefore get separate view types whenever their identity hashes differ.
         */
        val itemController = object : ViewHolderFactory {
            // The factory's identity hash serves as the view type.
            override fun getItemViewType(): Int {
                return hashCode()
            }

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = TileBinding.inflate(inflater, parent, false)
                return StoryTeaserViewHolder(binding)
            }
        }
    }

    override fun getItemType(): Int {
        return itemController.getItemViewType()
    }

    /**
     * Two story items are the same item only when both image URLs, the title and the color all
     * match.
     */
    override fun isSameItem(itemToCompare: ControlItem): Boolean {
        if (itemToCompare !is StoryTeaserViewItem) {
            return false
        }
        return model.brandImageUrl == itemToCompare.model.brandImageUrl &&
            model.mainImageUrl == itemToCompare.model.mainImageUrl &&
            model.title == itemToCompare.model.title &&
            backgroundColor == itemToCompare.backgroundColor
    }

    /**
     * The type check skips binding for holders that were not built by this item's factory.
     */
    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        super.bindView(holder, defaultId)

        if (holder is StoryTeaserViewHolder) {
            holder.bind(model, backgroundColor)
        }
    }

    /**
     * Only model.id decides content sameness. Title, URLs and color are left to isSameItem.
     */
    override fun hasSameContent(itemToCompare: ControlItem): Boolean =
        itemToCompare is StoryTeaserViewItem && model.id == itemToCompare.model.id

    /**
     * The background color plays no part here, so items with equal models are equal whatever their
     * color.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StoryTeaserViewItem

        if (model != other.model) return false

        return true
    }

    /**
     * Hashing the model alone keeps hashCode consistent with equals, which also compares only the
     * model.
     */
    override fun hashCode(): Int {
        return model.hashCode()
    }
}

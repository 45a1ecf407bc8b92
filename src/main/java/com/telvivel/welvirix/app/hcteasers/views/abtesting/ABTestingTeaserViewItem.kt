/*
 * A list item that wraps a standard teaser model with an optional background color and renders it
 * through the A/B testing view holder. It reuses the standard item's binding first, then binds the
 * A/B holder with the color. Equality and hashing use only the model.
 */
package com.telvivel.welvirix.app.hcteasers.views.abtesting

import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.app.hcteasers.views.standard.StandardTeaserViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import app.teasers.StandardTeaserModel

class ABTestingTeaserViewItem(model: StandardTeaserModel, @ColorInt private val backgroundColor2: Int? = null) :
    StandardTeaserViewItem(model, backgroundColor2) {

    override val model: StandardTeaserModel = model
    /**
     * The view type is the shared factory object's hashCode. It stays fixed for the life of the
     * process, and all instances share it.
     */
    override fun getItemType(): Int =
        itemFactory.getItemViewType()

    /**
     * The super call runs first, then the A/B holder is bound with the color. Any other holder
     * class is skipped silently.
     */
    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        super.bindView(holder, defaultId)
        (holder as? ABTestingTeaserViewHolder)?.bind(this.model, backgroundColor2)
    }

    /**
     * backgroundColor2 is ignored here, so two items with the same model but different colors are
     * equal. This stays consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (this::class.java != other?.javaClass) return false

        other as ABTestingTeaserViewItem

        if (model != other.model) return false

        return true
    }

    override fun hashCode(): Int {
        return model.hashCode()
    }

    companion object {

        val itemFactory = object : ViewHolderFactory {
            override fun getItemViewType(): Int =
                hashCode()

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                return ABTestingTeaserViewHolder.create(parent)
            }
        }
    }
}

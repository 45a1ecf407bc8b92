/*
 * Describes one carousel row for a controls list: it builds its holder through one shared factory
 * and binds its model and optional background color into it. One comparison checks title, entries
 * and color, another only the model id, while equals and hashCode use the whole model and the
 * color.
 */
package com.telvivel.welvirix.app.hcteasers.views.carousel

import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import teaser.carousel.CarouselTeaserEntry
import teaser.carousel.CarouselTeaserModel

/**
 * A view item that displays a [CarouselTeaserModel].
 */
class CarouselTeaserViewItem(
    private val model: CarouselTeaserModel,
    @ColorInt
    private val backgroundColor: Int? = null
) : ControlItem {

    /**
     * All instances return the factory's one value, so every carousel item shares one holder type
     * and pool.
     */
    override fun getItemType(): Int = viewHolderFactory.getItemViewType()

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        super.bindView(holder, defaultId)
        if (holder is CarouselTeaserViewHolder) {
            holder.bind(model, backgroundColor)
        }
    }

    companion object {
        val viewHolderFactory: ViewHolderFactory = object : ViewHolderFactory {
            // Inside the object expression this is the factory's own identity hash, which stays
            // fixed as long as the companion lives.
            override fun getItemViewType() = hashCode()
            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                return CarouselTeaserViewHolder(
                    CarouselTeaserView(parent.context)
                        .apply {
                            layoutParams = RecyclerView.LayoutParams(
                                RecyclerView.LayoutParams.MATCH_PARENT,
                                RecyclerView.LayoutParams.WRAP_CONTENT
                            )
                        }
                )
            }
        }
    }

    /**
     * The model id is not checked here; two items with different ids but equal title, entries and
     * color count as the same.
     */
    override fun isSameItem(itemToCompare: ControlItem): Boolean {
        return itemToCompare is CarouselTeaserViewItem &&
            model.title == itemToCompare.model.title &&
            entriesEqual(model.carouselTeaserRecyclerEntryList, itemToCompare.model.carouselTeaserRecyclerEntryList) &&
            backgroundColor == itemToCompare.backgroundColor
    }

    /**
     * Only the ids are compared, so a title or entry change with the same id still reads as equal
     * here.
     */
    override fun hasSameContent(itemToCompare: ControlItem): Boolean {
        return if (itemToCompare is CarouselTeaserViewItem) {
            model.id == itemToCompare.model.id
        } else {
            false
        }
    }

    private fun entriesEqual(
        carouselTeaserRecyclerEntryList: List<CarouselTeaserEntry>,
        carouselTeaserRecyclerEntryListToCompare: List<CarouselTeaserEntry>
    ): Boolean {
        // Checking sizes first keeps the indexed lookup below in range.
        if (carouselTeaserRecyclerEntryList.size != carouselTeaserRecyclerEntryListToCompare.size) {
            return false
        }
        // Pairs are compared by position, so [A, B] against [B, A] fails at index 0; fields other
        // than these five are ignored.
        carouselTeaserRecyclerEntryList.forEachIndexed { index, carouselTeaserEntry ->
            if (carouselTeaserEntry.id != carouselTeaserRecyclerEntryListToCompare[index].id ||
                carouselTeaserEntry.title != carouselTeaserRecyclerEntryListToCompare[index].title ||
                carouselTeaserEntry.mainImageUrl != carouselTeaserRecyclerEntryListToCompare[index].mainImageUrl ||
                carouselTeaserEntry.brandImageUrl != carouselTeaserRecyclerEntryListToCompare[index].brandImageUrl ||
                carouselTeaserEntry.teaserType != carouselTeaserRecyclerEntryListToCompare[index].teaserType
            ) {
                return false
            }
        }
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CarouselTeaserViewItem

        if (model != other.model) return false
        if (backgroundColor != other.backgroundColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = model.hashCode()
        // A null color adds 0, the same as a transparent color 0; equals still tells them apart.
        result = 31 * result + (backgroundColor ?: 0)
        return result
    }
}

/*
 * Shows a list row for an adjustable section: a title, a button that navigates to the adjustment
 * dialog for the model's haId and type, and, for the recommended type, a RecommendedView filled
 * with the model's items. AdjustedViewItem wraps an AdjustedViewItemModel and the EventBus, and
 * bindView hands both to AdjustedViewHolder.bindContent, which rebuilds the row's contents on
 * every bind. Equality and hashing depend only on the model, never on the bus. The companion
 * descriptor supplies the shared view type and the holder factory.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.adjusted

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.models.AdjustableItemType
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import com.telvivel.welvirix.app.ui2019.widgets.recommended.RecommendedView
import com.telvivel.welvirix.app.ui2019.widgets.recommended.RecommendedViewItemModel
import app.ui.binding.AdjustedViewItemBinding
import org.greenrobot.eventbus.EventBus
import viewholder.ViewHolderCreator

class AdjustedViewItem(val model: AdjustedViewItemModel, private val eventBus: EventBus) :
    ControlItem {
    override fun getItemType(): Int
        = viewTypeDescriptor.getItemViewType()

    /**
     * Uses data class equality of the whole model, including title, style, color and the items
     * list.
     */
    override fun isSameItem(itemToCompare: ControlItem): Boolean =
        (itemToCompare is AdjustedViewItem) &&
            model == itemToCompare.model

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        // The adapter's defaultId is ignored; the base binding gets the view id of the model's
        // type instead.
        super.bindView(holder, model.type.viewId)
        (holder as? AdjustedViewHolder)?.bindContent(model, eventBus)
    }

    /**
     * Matches when both types have the same id, whatever their haId, title or items.
     */
    override fun hasSameContent(itemToCompare: ControlItem): Boolean =
        (itemToCompare is AdjustedViewItem) && (model.type.id == itemToCompare.model.type.id)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AdjustedViewItem

        if (model != other.model) return false

        return true
    }

    override fun hashCode(): Int {
        return model.hashCode()
    }

    class AdjustedViewHolder private constructor(private val binding: AdjustedViewItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun onClick(model: AdjustedViewItemModel, eventBus: EventBus, view: View) {
            // Nothing navigates here; the directions are posted as an event, and the bus
            // subscriber carries out the navigation.
            val directions = NavGraphDirections.navigateToAdjustmentDialog(model.haId, model.type)
            eventBus.post(NavigateToDirectionEvent(directions))
        }

        fun bindContent(model: AdjustedViewItemModel, eventBus: EventBus) {
            with(binding) {
                with(titleText) {
                    text = model.title.extract(context)
                    setTextAppearance(model.titleTextStyle)
                }
                root.background = model.backgroundColor?.let { ColorDrawable(it) }
                // The listener captures the model of this bind, so a recycled holder navigates for
                // its latest item.
                button.setOnClickListener { onClick(model, eventBus, it) }

                // Clears the children added by an earlier bind so that recycled rows never stack
                // views.
                itemsView.removeAllViews()
                // Only recommended items are shown, and only when every item is a recommended model.
                val view = if (AdjustableItemType.RECOMMENDED == model.type && model.items.all { it is RecommendedViewItemModel }) {
                    val recommendedView = RecommendedView(root.context)
                    // The all check above guards this cast. An empty items list also passes it, so
                    // a RECOMMENDED model with no items still gets an empty RecommendedView.
                    recommendedView.setModels(model.items as List<RecommendedViewItemModel>)
                    recommendedView
                } else null

                // For any other type, or for mixed item models, itemsView stays empty.
                if (view != null) {
                    itemsView.addView(view)
                }
            }
        }

        companion object : ViewHolderCreator<AdjustedViewHolder> {
            override fun createViewHolder(parent: ViewGroup): AdjustedViewHolder {
                val binding = AdjustedViewItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return AdjustedViewHolder(binding)
            }
        }
    }

    companion object {
        // The view type id is the identity hash of this descriptor object.
        val viewTypeDescriptor: ViewHolderFactory = object : ViewHolderFactory {
            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
                AdjustedViewHolder.createViewHolder(parent)

            override fun getItemViewType(): Int = hashCode()
        }
    }
}

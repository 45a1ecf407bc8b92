/*
 * Wraps one NotificationHintModel as a row of the controls list that shows text, an icon and a
 * button whose click runs the model's action. The companion factory supplies both the view type
 * and the view holder, so every instance reports the same type and its holder inflates
 * WidgetCustomNotificationItemBinding. bindView then hands the model to that holder.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WidgetCustomNotificationItemBinding
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import notifications.NotificationHintModel
import viewholder.ViewHolderCreator

class CalneTecItem(
    private val model: NotificationHintModel
) : ControlItem {

    override fun getItemType(): Int =
        viewHolderFactory.getItemViewType()

    /**
     * Two rows count as the same item when their text and icon are equal; the identifier plays no
     * part here.
     */
    override fun isSameItem(itemToCompare: ControlItem): Boolean {
        return itemToCompare is CalneTecItem
                && model.text == itemToCompare.model.text
                && model.icon == itemToCompare.model.icon
    }

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        super.bindView(holder, defaultId)

        // A holder from another factory fails this check and gets only the super binding.
        if (holder is CalneTecViewHolder) {
            holder.bind(model)
        }
    }

    /**
     * Content equality rests on the identifier alone, so rows with equal identifiers but different
     * button text still count as the same content.
     */
    override fun hasSameContent(itemToCompare: ControlItem): Boolean {
        return itemToCompare is CalneTecItem &&
                model.identifier == itemToCompare.model.identifier
    }

    companion object {
        private val viewHolderFactory = object : ViewHolderFactory {
            // The identity hash of this factory object serves as the view type
            override fun getItemViewType(): Int =
                hashCode()

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                return CalneTecViewHolder.createViewHolder(parent)
            }
        }

        val viewType: ViewHolderFactory
            get() = viewHolderFactory
    }

    class CalneTecViewHolder private constructor(private val binding: WidgetCustomNotificationItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(model: NotificationHintModel) {
            binding.notificationText.text = model.text.extract(binding.root.context)
            binding.notificationIcon.setImageDrawable(
                model.icon.extract(
                    binding.root.context
                )
            )
            binding.notificationButton.setText(
                model.buttonText.extract(
                    binding.root.context
                )
            )
            // Each bind replaces the listener, so a recycled holder runs only the action of the
            // model bound most recently.
            binding.notificationButton.setOnClickListener {
                model.action.invoke()
            }
        }

        companion object : ViewHolderCreator<CalneTecViewHolder> {
            override fun createViewHolder(parent: ViewGroup): CalneTecViewHolder {
                // attachToRoot is false because the RecyclerView, not the inflater, adds the view
                // to parent.
                val binding = WidgetCustomNotificationItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return CalneTecViewHolder(binding)
            }
        }
    }
}

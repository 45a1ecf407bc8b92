/*
 * Binds a checkable list row to a ListControlProgramAdjustmentItemModel. The title shows the
 * model's text, and the checked flag sets both its check mark and its theme color. A tap anywhere
 * on the row runs the model's click action. Instances are made only through the companion factory.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

import ui.adapter.ViewHolderFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.EasyListControlItemBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.extensions.resolveThemeAttribute

class CheckableItemViewHolder private constructor(private val binding: EasyListControlItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private fun onItemClicked(model: ListControlProgramAdjustmentItemModel, view: View?) {
        model.itemClickAction.invoke()
    }

    fun bind(model: ListControlProgramAdjustmentItemModel) {
        with(binding.title) {
            text = model.title
            // Checked rows use the primary color and unchecked rows use onSurfaceColor1, so the
            // text color always follows the check state.
            setTextColor(
                binding.root.context.resolveThemeAttribute(
                    if (model.checked) R.attr.primaryColor else R.attr.onSurfaceColor1
                )
            )
            isChecked = model.checked
            // Enabled is set to true on every bind, so the row is shown enabled whatever the model
            // holds.
            isEnabled = true
            setCheckMarkDrawable(R.drawable.check_box_selector_dark_single_selection)
        }
        // The listener is replaced on each bind, so a recycled row calls the action of the model
        // it now shows.
        binding.root.setOnClickListener {
            onItemClicked(model, it)
        }
    }

    companion object : ViewHolderFactory<CheckableItemViewHolder> {
        override fun createViewHolder(parent: ViewGroup): CheckableItemViewHolder {
            // The binding is inflated with attachToRoot false because RecyclerView attaches the
            // item view itself.
            val binding: EasyListControlItemBinding = EasyListControlItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return CheckableItemViewHolder(binding)
        }
    }
}

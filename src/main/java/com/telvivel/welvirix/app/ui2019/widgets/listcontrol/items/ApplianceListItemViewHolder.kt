/*
 * Binds a ListControlApplianceListItemModel to one inflated row showing an icon, a title and an
 * optional description, and dims or disables the whole row when the model is not enabled. The
 * private constructor means rows come only from the companion factory, which inflates the binding
 * against the parent without attaching it. Each bind sets visibility in both branches, so a
 * recycled row does not keep the previous model's layout.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

import ui.adapter.ViewHolderFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ApplianceListControlItemBinding

class ApplianceListItemViewHolder private constructor(private val binding: ApplianceListControlItemBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object : ViewHolderFactory<ApplianceListItemViewHolder> {
        override fun createViewHolder(parent: ViewGroup) =
            ApplianceListItemViewHolder(ApplianceListControlItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    fun setApplianceListItemDataToView(model: ListControlApplianceListItemModel) {
        binding.root.isEnabled = model.enabled
        binding.applianceListControlItemImageView.run {
            // Half opacity is how the icon shows a disabled item, since its enabled state is not
            // set here.
            alpha = if (model.enabled) 1.0f else 0.5f
            if (model.icon != null) {
                setImageDrawable(model.icon)
                visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the icon's space in the layout, and the previous drawable stays
                // set but hidden.
                visibility = View.INVISIBLE
            }
        }
        binding.applianceListControlItemTitle.run {
            isEnabled = model.enabled
            text = model.title
        }
        binding.applianceListControlItemDescription.run {
            isEnabled = model.enabled
            if (model.description != null) {
                text = model.description
                visibility = View.VISIBLE
            } else {
                // GONE removes the description's space entirely, and its old text is left hidden.
                visibility = View.GONE
            }
        }
        // The listener is replaced on every bind, so a recycled row never runs the previous
        // model's action.
        itemView.setOnClickListener { model.itemClickAction.call() }
    }
}

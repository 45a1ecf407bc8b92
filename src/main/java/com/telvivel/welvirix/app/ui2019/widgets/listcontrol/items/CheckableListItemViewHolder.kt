/*
 * Sets the text, check state, enabled state and check mark of an easy list row from its model, and
 * sends taps on enabled rows to the model.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.EasyListControlItemBinding
import ui.adapter.ViewHolderFactory

/**
 * Binds one easy list row to a checked text; rows are recycled, so every field is set on each bind.
 */
class CheckableListItemViewHolder private constructor(private val binding: EasyListControlItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(model: ListControlEasyListItemModel) {
        with(binding.title) {
            text = model.label
            isChecked = model.isSelected
            isEnabled = model.isEnabled
            alpha = if (model.isEnabled) 1.0f else 0.5f
            // Picks one of four drawables: the selection mode chooses check box or radio button,
            // and isSelected chooses its on or off form.
            setCheckMarkDrawable(
                if (model.multipleSelectionMode) android.R.drawable.checkbox_on_background.takeIf { model.isSelected }
                    ?: android.R.drawable.checkbox_off_background
                else android.R.drawable.radiobutton_on_background.takeIf { model.isSelected }
                    ?: android.R.drawable.radiobutton_off_background
            )
        }
        // The tap goes to the whole row; a disabled row, already dimmed to half alpha, ignores it.
        binding.root.setOnClickListener { if (model.isEnabled) model.onSelected() }
    }

    companion object : ViewHolderFactory<CheckableListItemViewHolder> {
        override fun createViewHolder(parent: ViewGroup) =
            CheckableListItemViewHolder(EasyListControlItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}

/*
 * Inflates and binds the trailing row, which shows a single text. Instances come only from the
 * companion factory, which inflates against the parent without attaching it.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

import ui.adapter.ViewHolderFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ApplianceListControlItemBinding2

class TailingListItemViewHolder private constructor(private val binding: ApplianceListControlItemBinding2):
    RecyclerView.ViewHolder(binding.root) {
    companion object : ViewHolderFactory<TailingListItemViewHolder> {
        override fun createViewHolder(parent: ViewGroup) =
            TailingListItemViewHolder(ApplianceListControlItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    fun bind(model: ListControlTailingListItemModel) {
        // tailingTextId is resolved as a string resource through the row's context, so it must
        // name an existing string or getString throws.
        binding.tailingText.text = binding.root.context.getString(model.tailingTextId)
    }
}

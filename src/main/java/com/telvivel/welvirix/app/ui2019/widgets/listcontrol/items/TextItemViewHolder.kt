package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.TextItemBinding
import ui.adapter.ViewHolderFactory

/**
 * The plain text row that ends a list of video tiles.
 */
class TextItemViewHolder private constructor(private val binding: TextItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(model: ListControlTailingListItemModel) {
        // tailingTextId must be a string resource id, or getString throws.
        binding.textView.text = binding.root.context.getString(model.tailingTextId)
    }

    companion object : ViewHolderFactory<TextItemViewHolder> {
        override fun createViewHolder(parent: ViewGroup) =
            TextItemViewHolder(TextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}

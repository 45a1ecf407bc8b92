/*
 * Shows appliances in a RecyclerView: each ApplianceListItem is bound into one row holder that
 * displays its icon, title and description and runs the item's action when the add button is
 * tapped. Items reach the adapter through the lists submitted to ListAdapter, which
 * ApplianceDiffCallback diffs.
 */
package com.telvivel.welvirix.app.modal_views.ha2ha

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ApplianceListItemBinding
import app.ui.binding.Ha2haPairingListItemContainerBinding

internal class ApplianceListAdapter : ListAdapter<ApplianceListItem, RecyclerView.ViewHolder>(ApplianceDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is ignored, so every row gets the same holder type.
        return ApplianceViewHolder.createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is ApplianceViewHolder -> holder.bind(item)
        }
    }

    internal class ApplianceViewHolder private constructor(binding: Ha2haPairingListItemContainerBinding) :
            RecyclerView.ViewHolder(binding.root) {
        /**
         * A second binding over the same root view gives access to the row's icon, texts and add
         * button.
         */
        private val itemBinding = ApplianceListItemBinding.bind(binding.root)

        fun bind(item: ApplianceListItem) {
            itemBinding.applianceIcon.setImageDrawable(item.icon)
            itemBinding.title.text = item.title
            itemBinding.description.text = item.description

            // Set again on every bind, so a recycled holder replaces its earlier item's listener
            // and runs the current item's action.
            itemBinding.addButton.setOnClickListener { item.action() }
        }

        companion object ViewHolderFactory : ui.adapter.ViewHolderFactory<ApplianceViewHolder> {
            override fun createViewHolder(parent: ViewGroup): ApplianceViewHolder {
                // attachToRoot is false because RecyclerView adds the row view to the parent
                // itself.
                val binding = Ha2haPairingListItemContainerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ApplianceViewHolder(binding)
            }
        }
    }
}

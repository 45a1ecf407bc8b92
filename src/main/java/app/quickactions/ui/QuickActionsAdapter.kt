/*
 * Shows NoteListItem rows in a RecyclerView. ListAdapter diffs each submitted list, matching items
 * by title and checking their contents by full equality. onCreateViewHolder ignores viewType and
 * inflates one row layout through the FACTORY companion. bind then resolves the title, icon and
 * optional tint against the row's context.
 */
package app.quickactions.ui

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FirmwareUpdateNotesItemBinding
import resolver.StringResolver
import ui.adapter.ViewHolderFactory

internal class QuickActionsAdapter :
    ListAdapter<NoteListItem, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The adapter is typed on the general RecyclerView.ViewHolder, so this check is needed
        // before bind can be called. A holder of any other type is left unbound.
        if (holder is ItemViewHolder) {
            val item = getItem(position)
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder.FACTORY.createViewHolder(parent)
    }

    class ItemViewHolder private constructor(private val binding: FirmwareUpdateNotesItemBinding) :
        RecyclerView.ViewHolder(
            binding.root,
        ) {
        fun bind(item: NoteListItem) {
            // A title that resolves to null is shown as an empty string, so the text view is
            // always given a value.
            binding.text.text =
                StringResolver.resolve(itemView.context, item.title) ?: ""
            binding.text.setIcon(
                StringResolver.resolve(
                    itemView.context,
                    item.icon
                )
            )
            if (item.iconColor != null) {
                // The single state set is empty, which matches every view state, so the one
                // resolved color tints the icon in all states. A color that resolves to null
                // becomes 0.
                binding.text.setIconColorStateList(
                    ColorStateList(
                        arrayOf(intArrayOf()),
                        intArrayOf(
                            StringResolver.resolve(
                                itemView.context,
                                item.iconColor
                            ) ?: 0
                        )
                    )
                )
            }
        }

        companion object FACTORY : ViewHolderFactory<ItemViewHolder> {
            override fun createViewHolder(parent: ViewGroup): ItemViewHolder {
                // Inflates with attachToRoot false, because RecyclerView adds the row view to the
                // parent itself.
                return ItemViewHolder(
                    FirmwareUpdateNotesItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context,
                        ),
                        parent,
                        false,
                    ),
                )
            }
        }
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<NoteListItem>() {
        /**
         * Two items count as the same when their titles are equal, so rows that share a title
         * match each other during move and change detection.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areItemsTheSame(oldItem: NoteListItem, newItem: NoteListItem): Boolean {
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(oldItem: NoteListItem, newItem: NoteListItem): Boolean {
            // Data-class equality compares the title, icon and iconColor, so a change to the icon
            // or the tint alone still rebinds the row.
            return oldItem == newItem
        }
    }
}

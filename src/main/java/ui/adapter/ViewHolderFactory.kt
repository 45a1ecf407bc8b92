package ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView factory to create view holder instances of provided generic type.
 */
interface ViewHolderFactory<VH : RecyclerView.ViewHolder> {
    /**
     * Creates view holder of provided generic type.
     * @param parent the parent [ViewGroup].
     */
    fun createViewHolder(parent: ViewGroup): VH
}

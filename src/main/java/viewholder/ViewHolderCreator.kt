package viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Makes the view holder of one kind of list row; the row items' companions implement it, and their
 * ViewHolderFactory hands the call on.
 */
interface ViewHolderCreator<T : RecyclerView.ViewHolder> {
    fun createViewHolder(parent: ViewGroup): T
}

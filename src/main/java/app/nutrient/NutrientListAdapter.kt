/*
 * RecyclerView adapter that shows nutrient items as text chips, each tinted with its item's color.
 * Submitted lists are diffed off the main thread by ListAdapter using NutrientDiffCallback, and
 * only the affected rows are rebound.
 */
package app.nutrient

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NutrientListItemBinding

class NutrientListAdapter :
    ListAdapter<NutrientListItem, NutrientListAdapter.NutrientViewHolder>(
        NutrientDiffCallback()
    ) {
    override fun onBindViewHolder(holder: NutrientViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NutrientViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val itemBinding = NutrientListItemBinding.inflate(layoutInflater, parent, false)
        return NutrientViewHolder(itemBinding)
    }

    class NutrientViewHolder(private val binding: NutrientListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: NutrientListItem) {
            with(binding.text) {
                text = item.name
                val background = background
                // mutate() is needed because drawables inflated from the same resource can share
                // state, so tinting one without it could recolor other rows. A background that is
                // not a GradientDrawable is left untouched.
                val backgroundMutableCopy = background?.mutate()
                val drawable = (backgroundMutableCopy as? GradientDrawable)
                drawable?.setColor(item.color)
            }
        }
    }
}

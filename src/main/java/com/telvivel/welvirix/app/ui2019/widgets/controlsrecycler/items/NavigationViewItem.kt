/*
 * Wraps a navigation model as a row of a controls list. The companion factory creates a
 * NavigationView in code, gives it full-width, content-height layout params and wraps it in a
 * holder. bindView then hands the model to that view. Equality, hashing and both comparison
 * methods all rest on the model's equality alone.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import com.telvivel.welvirix.app.ui2019.widgets.navigation.NavigationItemModel

class NavigationViewItem(val model: NavigationItemModel) : ControlItem {

    override fun getItemType(): Int
        = holderFactory.getItemViewType()

    override fun isSameItem(itemToCompare: ControlItem): Boolean {
        // This is the same test as hasSameContent below, so the two comparisons always give the
        // same answer for these items.
        return itemToCompare is NavigationViewItem && model == itemToCompare.model
    }

    override fun bindView(holder: ViewHolder, defaultId: Int) {
        super.bindView(holder, defaultId)
        // Only a NavigationViewHolder gets the model; any other holder gets just the base binding.
        if (holder is NavigationViewHolder) {
            holder.view.bind(itemModel = model)
        }
    }

    override fun hasSameContent(itemToCompare: ControlItem): Boolean {
        return itemToCompare is NavigationViewItem && this.model == itemToCompare.model
    }

    companion object {

        val holderFactory = object : ViewHolderFactory {
            // The factory's own identity hash serves as the view type.
            override fun getItemViewType(): Int
                = hashCode()

            override fun createViewHolder(parent: ViewGroup): ViewHolder {
                val view = NavigationView(parent.context)

                return NavigationViewHolder(view).apply {
                    // The view is built without inflation, so it has no layout params of its own;
                    // these make it span the list's width and size its height to its content.
                    this.view.layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
        }
    }

    class NavigationViewHolder(val view: NavigationView) : ViewHolder(view)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (NavigationViewItem::class.java != other?.javaClass) return false

        other as NavigationViewItem

        if (model != other.model) return false

        return true
    }

    override fun hashCode(): Int {
        return model.hashCode()
    }

}

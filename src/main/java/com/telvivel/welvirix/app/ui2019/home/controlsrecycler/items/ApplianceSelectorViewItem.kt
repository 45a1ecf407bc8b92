/*
 * Presents a list of appliance tile models as one recycler row drawn by an ApplianceTileControl. A
 * companion factory supplies the row's shared view type and creates the control-backed holder.
 * bindView then hands the control the model list and the nullable reorder callback that takes two
 * strings.
 */
package com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile.ApplianceTileControl
import com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile.ApplianceTileModel
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.android.release.R.id as ViewIds

class ApplianceSelectorViewItem (val model: List<ApplianceTileModel>,
                                 val updateApplianceOrderAction: ((String, String)->Unit)? = null): ControlItem {
    companion object {
        /**
         * One factory object is shared by every instance. Its identity hash serves as the view
         * type, so all selector rows report the same type and get their holders from here.
         */
        private val viewType =  object : com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory {
            override fun getItemViewType(): Int {
                return this.hashCode()
            }

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                val context: Context = parent.context
                val control = ApplianceTileControl(context)
                return ApplianceSelectorViewHolder(control)
            }
        }

        fun getViewType(): com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory {
            return viewType
        }
    }

    override fun getItemType(): Int {
        return ApplianceSelectorViewItem.Companion.getViewType().getItemViewType()
    }

    /**
     * Lists compare element by element in order, so the same tiles in a new order make a different
     * item.
     */
    override fun isSameItem(itemToCompare: ControlItem): Boolean {
        return itemToCompare is ApplianceSelectorViewItem &&
                this.model == itemToCompare.model
    }

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        super.bindView(
            holder,
            ViewIds.dash_home_selector_recycler_view
        )
        if (holder is ApplianceSelectorViewHolder) {
            holder.view.setItemModels(
                model
            )

            // The qualified this is needed because inside apply the bare name resolves to the
            // control's own property. Assigning null here overwrites any callback left from an
            // earlier bind.
            holder.view.apply {
                updateApplianceOrderAction = this@ApplianceSelectorViewItem.updateApplianceOrderAction
            }
        }
    }

    override fun hasSameContent(itemToCompare: ControlItem): Boolean = itemToCompare is ApplianceSelectorViewItem

    class ApplianceSelectorViewHolder(val view: ApplianceTileControl): RecyclerView.ViewHolder(view)
}

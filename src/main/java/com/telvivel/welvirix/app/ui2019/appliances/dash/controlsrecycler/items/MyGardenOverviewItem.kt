/*
 * Wraps a garden overview model as one row of the controls recycler. One companion factory
 * supplies both the view type and the holder, so every instance of this item reports the same type
 * and is shown in a MyGardenOverviewView built in code rather than inflated. Binding first passes
 * a fixed resource id to the shared ControlItem logic, then pushes the model into the view.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.MyGardenOverviewView
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.MyGardenOverviewViewItemModel
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory

class MyGardenOverviewItem(val modelOverview: MyGardenOverviewViewItemModel) : ControlItem {

    /**
     * The type comes from the single shared factory, so all items of this class share one view
     * type and can reuse each other's holders.
     */
    override fun getItemType() = getFactory().getItemViewType()

    /**
     * Two items count as the same only when both are this class and their models are equal.
     */
    override fun isSameItem(itemToCompare: ControlItem) = itemToCompare is MyGardenOverviewItem && this.modelOverview == itemToCompare.modelOverview

    override fun bindView(holder: RecyclerView.ViewHolder, @IdRes defaultId: Int) {
        // The defaultId argument is ignored, and this fixed id goes to the interface's default
        // bindView instead.
        super.bindView(holder, R.id.dash_appliance_my_garden_overview)


        // A holder of any other type gets only the super call and never receives the model.
        if (holder is MyGardenOverviewViewHolder) {
            holder.view.setModel(modelOverview)
        }
    }

    /**
     * True for any other item of this class, whatever its model holds.
     */
    override fun hasSameContent(itemToCompare: ControlItem) = itemToCompare is MyGardenOverviewItem

    internal class MyGardenOverviewViewHolder(val view: MyGardenOverviewView) : RecyclerView.ViewHolder(view)

    companion object {
        private val factory = object : ViewHolderFactory {

            // Called inside the anonymous object, so this is the factory's own hash, which stays
            // fixed for the one companion instance.
            override fun getItemViewType(): Int = hashCode()

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                val holder = MyGardenOverviewViewHolder(MyGardenOverviewView(parent.context))

                // The view fills the width, wraps its height and gets a medium margin on the left,
                // right and bottom.
                holder.view.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    leftMargin = holder.view.resources.getDimensionPixelSize(R.dimen.space_m)
                    rightMargin = holder.view.resources.getDimensionPixelSize(R.dimen.space_m)
                    bottomMargin = holder.view.resources.getDimensionPixelSize(R.dimen.space_m)
                }

                return holder
            }
        }

        fun getFactory() = factory
    }
}

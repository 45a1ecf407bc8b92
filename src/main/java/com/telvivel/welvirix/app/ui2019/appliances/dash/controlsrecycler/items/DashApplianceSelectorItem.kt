/*
 * Represents the appliance selector as a single row of the controls list. It holds the tile
 * models, the selected id and the callbacks, and hands them all to a
 * DashApplianceSelectorRecyclerView when it is bound. Comparing it with another item checks the
 * selected id, the displayed fields of each tile in order, and the first navigation entry, while
 * any two selector items count as the same content. The companion factory creates the view with
 * full-width, wrap-height layout params and provides the shared view type.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.applianceitems.dashapplianceselector.DashApplianceSelectorItemModel
import com.telvivel.welvirix.app.ui2019.widgets.applianceitems.dashapplianceselector.DashApplianceSelectorRecyclerView
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import com.telvivel.welvirix.app.ui2019.widgets.navigation.NavigationItemModel

class DashApplianceSelectorItem(
    val model: List<DashApplianceSelectorItemModel>,
    val selectedItemId: String,
    val selectedItemFirstNavigationEntry: NavigationItemModel?,
    @get:VisibleForTesting
    val onTileSelected: ((String) -> Unit)?,
    @get:VisibleForTesting
    val onSelectedTilePressed: ((String, View) -> Unit)?,
    @get:VisibleForTesting
    val onLongClick: ((String) -> Unit)?,
    private val updateApplianceOrderAction: ((String, String) -> Unit)?
) : ControlItem {

    override fun getItemType(): Int =
        viewHolderFactory.getItemViewType()

    /**
     * Compares two tile lists position by position. Lists of different sizes are unequal at once,
     * and two empty lists are equal.
     */
    private fun areModelListsEqual(
        oldModelList: List<DashApplianceSelectorItemModel>,
        newModelList: List<DashApplianceSelectorItemModel>
    ): Boolean {
        return if (oldModelList.size != newModelList.size) {
            false
        } else {
            // Because forEachIndexed is inline, this return leaves areModelListsEqual itself on
            // the first mismatch, not just the lambda.
            oldModelList.forEachIndexed { index, oldModel ->
                if (!areModelsEqual(oldModel, newModelList[index])) {
                    return false
                }
            }
            true
        }
    }

    /**
     * Only these display fields are compared, so a change in any other field of the model does not
     * mark the item as changed.
     */
    private fun areModelsEqual(
        oldModel: DashApplianceSelectorItemModel,
        newModel: DashApplianceSelectorItemModel
    ) : Boolean {
        return oldModel.identifier == newModel.identifier
                && oldModel.title == newModel.title
                && oldModel.titleColor == newModel.titleColor
                && oldModel.subtitle == newModel.subtitle
                && oldModel.subtitleColor == newModel.subtitleColor
                && oldModel.image == newModel.image
                && oldModel.imageOverlayColor == newModel.imageOverlayColor
                && oldModel.brandLogo == newModel.brandLogo
                && oldModel.isDemoAppliance == newModel.isDemoAppliance
    }

    /**
     * The cheap checks run first, so the full tile comparison happens only when the selected ids
     * match.
     */
    override fun isSameItem(itemToCompare: ControlItem): Boolean {
        return itemToCompare is DashApplianceSelectorItem
                && selectedItemId == itemToCompare.selectedItemId
                && areModelListsEqual(model, itemToCompare.model)
                && selectedItemFirstNavigationEntry == itemToCompare.selectedItemFirstNavigationEntry
    }

    override fun bindView(holder: RecyclerView.ViewHolder, @IdRes defaultId: Int) {
        super.bindView(holder, R.id.dash_appliance_selector_recycler_view)

        if (holder is DashApplianceSelectorViewHolder) {
            // The callbacks are set on every bind, replacing those left on a recycled view by the
            // item it showed before.
            holder.view.onTileSelected = onTileSelected
            holder.view.onSelectedTilePressed = onSelectedTilePressed
            holder.view.setElements(model)
            holder.view.setSelectedApplianceId(selectedItemId)
            holder.view.onLongClick = onLongClick
            holder.view.updateApplianceOrderAction = updateApplianceOrderAction
        }
    }

    /**
     * Returns true for any selector item, so changes are detected only through isSameItem.
     */
    override fun hasSameContent(itemToCompare: ControlItem): Boolean {
        return itemToCompare is DashApplianceSelectorItem
    }

    companion object {
        private val viewHolderFactory = object : ViewHolderFactory {
            // The identity hash of this factory object serves as the view type
            override fun getItemViewType(): Int =
                hashCode()

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                val context = parent.context
                val view = DashApplianceSelectorRecyclerView(context)
                return DashApplianceSelectorViewHolder(view).apply {
                    // The params are set at creation so the view spans the parent's width and is
                    // as tall as its content.
                    this.view.layoutParams =
                        RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                }
            }
        }

        val viewType: ViewHolderFactory
            get() = viewHolderFactory
    }

    class DashApplianceSelectorViewHolder(
        val view: DashApplianceSelectorRecyclerView
    ) : RecyclerView.ViewHolder(view)
}

package com.telvivel.welvirix.app.ui2019.widgets.applianceitems.dashapplianceselector

import androidx.recyclerview.widget.DiffUtil

internal class ApplianceItemDiffCallback : DiffUtil.ItemCallback<DashApplianceSelectorItemModel>() {

    /**
     * Two models match here only when all seven display fields are equal. The identifier is not
     * compared.
     */
    override fun areContentsTheSame(oldItem: DashApplianceSelectorItemModel, newItem: DashApplianceSelectorItemModel): Boolean {
        return oldItem.title == newItem.title &&
                oldItem.titleColor == newItem.titleColor &&
                oldItem.subtitle == newItem.subtitle &&
                oldItem.subtitleColor == newItem.subtitleColor &&
                oldItem.image == newItem.image &&
                oldItem.imageOverlayColor == newItem.imageOverlayColor &&
                oldItem.brandLogo == newItem.brandLogo
    }

    /**
     * This compares the identifier alone, so a tile keeps its identity when its text, colours or
     * image change.
     */
    override fun areItemsTheSame(oldItem: DashApplianceSelectorItemModel, newItem: DashApplianceSelectorItemModel): Boolean {
        return oldItem.identifier == newItem.identifier
    }
}

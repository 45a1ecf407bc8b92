package com.telvivel.welvirix.app.ui2019.widgets.applianceitems.dashapplianceselector

import androidx.recyclerview.widget.DiffUtil

internal class ApplianceItemDiffCallback : DiffUtil.ItemCallback<DashApplianceSelectorItemModel>() {

    /**
     * Two models match here only when all seven display fields are equal. applianceId is not
     * compared.
     */
    override fun a(oldItem: DashApplianceSelectorItemModel, newItem: DashApplianceSelectorItemModel): Boolean {
        return oldItem.titleText == newItem.titleText &&
                oldItem.titleColorValue == newItem.titleColorValue &&
                oldItem.subtitleText == newItem.subtitleText &&
                oldItem.subtitleColorValue == newItem.subtitleColorValue &&
                oldItem.imageUri == newItem.imageUri &&
                oldItem.imageOverlayColorValue == newItem.imageOverlayColorValue &&
                oldItem.brandLogoId == newItem.brandLogoId
    }

    /**
     * This compares applianceId alone, so a tile keeps its identity when its text, colours or
     * image change.
     */
    override fun b(oldItem: DashApplianceSelectorItemModel, newItem: DashApplianceSelectorItemModel): Boolean {
        return oldItem.applianceId == newItem.applianceId
    }
}

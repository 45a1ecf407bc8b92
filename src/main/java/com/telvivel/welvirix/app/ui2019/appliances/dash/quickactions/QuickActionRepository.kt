/*
 * Supplies dash quick action items either for a whole appliance model or for an appliance id
 * together with a chosen list of keys.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel

interface QuickActionRepository {
    fun getQuickActionsForAppliance(homeApplianceModel: ApplianceModel): List<DashQuickActionItemVM>
    fun getQuickActionsForKeys(haId: String, keys: List<String>): List<DashQuickActionItemVM>
}

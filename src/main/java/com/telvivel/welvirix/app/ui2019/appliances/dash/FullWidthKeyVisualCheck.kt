/*
 * Decides whether the key visual is laid out at full width.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import app.otherasset.OtherAsset
import app.otherasset.isDataTrue

object FullWidthKeyVisualCheck : (Boolean, Boolean, Boolean, List<OtherAsset>, Boolean) -> Boolean {
    override fun invoke(fullWidth: Boolean, fullWidthMultiAppliance: Boolean, hasSingleAppliance: Boolean, otherAssets: List<OtherAsset>, availableAppliancesEmpty: Boolean): Boolean {
        // Only the first asset is checked. An empty asset list counts as not visible.
        val keyVisualVisible = otherAssets.firstOrNull()?.isDataTrue() ?: false
        // No available appliances always gives false. Otherwise the multi-appliance flag alone is
        // enough, while the plain full-width flag also needs exactly one appliance and a visible
        // key visual.
        return !availableAppliancesEmpty && (fullWidthMultiAppliance || (fullWidth && (hasSingleAppliance && keyVisualVisible)))
    }
}

/*
 * Holds the hood filter saturation action identifier, a private observation key and a private
 * saturation threshold of 80.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

object HoodFilterSaturationQuickActionConstants {

    const val hoodFilterSaturationActionId = "HOOD_FILTER_SATURATION_QUICK_ACTION_ID"
    private const val observeFilterKey = "HoodFilterSaturationQuickActionItemVM.observeFilter"
    private const val saturationThreshold = 80
}

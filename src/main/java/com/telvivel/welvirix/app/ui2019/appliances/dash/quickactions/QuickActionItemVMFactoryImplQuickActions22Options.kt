/*
 * Stateless singleton producing the cleaning robot option map: two fixed option keys mapped to
 * enum values. mapOf builds a new map per invoke and keeps this insertion order.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

internal object QuickActionItemVMFactoryImplQuickActions22Options : Function0<Map<String, String>> {
    override fun invoke(): Map<String, String> {
        return mapOf(
                "ConsumerProducts.CleaningRobot.Option.CleaningMode" to "ConsumerProducts.CleaningRobot.EnumType.CleaningModes.Standard",
                "ConsumerProducts.CleaningRobot.Option.ReferenceMapId" to "ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.TempMap"
        )
    }
}

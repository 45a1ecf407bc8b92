/*
 * Names stored energy-price settings under a shared prefix.
 */
package com.telvivel.welvirix.domain.energyprices.data

enum class EnergyPriceStoreKeys(keySuffix: String) {
    SETTING_TOGGLE_KEY("setting_toggle");

    /**
     * For SETTING_TOGGLE_KEY this gives "energy_prices_setting_toggle".
     */
    val key = "energy_prices_$keySuffix"
}

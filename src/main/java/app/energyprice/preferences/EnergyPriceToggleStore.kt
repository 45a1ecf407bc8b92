/*
 * Persists the energy price toggle in a KeyValueStore under one key, so whatever setEnabled writes
 * is what observeEnabled later emits.
 */
package app.energyprice.preferences

import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.domain.energyprices.data.EnergyPriceStoreKeys
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow

class EnergyPriceToggleStore(
        private val keyValueStore: KeyValueStore
) : EnergyPriceToggle {
    override fun setEnabled(value: Boolean) =
            keyValueStore.putBoolean(EnergyPriceStoreKeys.SETTING_TOGGLE_KEY.key, value)

    /**
     * Uses false as the default, so a key that was never set reads as disabled.
     */
    override fun observeEnabled(): Flow<Boolean> =
        keyValueStore
            .observeBooleanWithDefault(EnergyPriceStoreKeys.SETTING_TOGGLE_KEY.key, false)
            .asFlow()
}

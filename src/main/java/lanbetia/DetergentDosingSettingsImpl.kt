/*
 * Backs the detergent dosing toggle with one key-value store entry. The getter, the observer and
 * the setter all use the same key, so a value written by setEnabled is what the other two read.
 */
package lanbetia

import com.telvivel.welvirix.app.detergentdosing.data.DebugSettingDetergentDosingStoreKeys
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow

class DetergentDosingSettingsImpl(private val keyValueStore: KeyValueStore) : DetergentDosingSettings {

    /**
     * Observers start from false when the key has never been written, which matches the getter's
     * default.
     */
    override fun observeEnabled(): Flow<Boolean> =
        keyValueStore.observeBooleanWithDefault(DebugSettingDetergentDosingStoreKeys.SETTING_TOGGLE_KEY.key, false).asFlow()

    override val isEnabled: Boolean
        get() = keyValueStore.getBoolean(DebugSettingDetergentDosingStoreKeys.SETTING_TOGGLE_KEY.key, false)

    override fun setEnabled(enabled: Boolean) {
        keyValueStore.putBoolean(DebugSettingDetergentDosingStoreKeys.SETTING_TOGGLE_KEY.key, enabled)
    }

}

package debugsettings

import kotlinx.coroutines.flow.Flow
import lanbetia.DetergentDosingSettings

/**
 * Keeps the setting in the detergent dosing settings (and so in the key value store).
 */
class DetergentDosingDebugSettingsImpl(
    private val settings: DetergentDosingSettings
) : DetergentDosingDebugSettings {
    override fun isEnabled(): Boolean = settings.isEnabled

    override fun observeEnabled(): Flow<Boolean> = settings.observeEnabled()

    override fun setEnabled(value: Boolean) {
        settings.setEnabled(value)
    }
}

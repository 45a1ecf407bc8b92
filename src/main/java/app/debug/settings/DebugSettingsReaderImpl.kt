/*
 * Implements DebugSettingsReader by delegating both the one-off check and the Flow of the enabled
 * flag to an injected DetergentDosingDebugSettings.
 */
package app.debug.settings

import debugsettings.DetergentDosingDebugSettings
import kotlinx.coroutines.flow.Flow

public class DebugSettingsReaderImpl(
    private val debugSettingDetergentDosingRepo: DetergentDosingDebugSettings
) : DebugSettingsReader {
    override fun isEnabled(): Boolean = debugSettingDetergentDosingRepo.isEnabled()
    override fun observeEnabled(): Flow<Boolean> = debugSettingDetergentDosingRepo.observeEnabled()
}

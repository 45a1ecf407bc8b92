/*
 * Implements DebugSettingsWriter by passing each new enabled value straight to
 * DetergentDosingDebugSettings.
 */
package app.debug.settings

import debugsettings.DetergentDosingDebugSettings

public class DebugSettingsWriterImpl(
    private val debugSettingDetergentDosingRepo: DetergentDosingDebugSettings
) : DebugSettingsWriter {
    override fun setEnabled(value: Boolean) {
        debugSettingDetergentDosingRepo.setEnabled(value)
    }
}

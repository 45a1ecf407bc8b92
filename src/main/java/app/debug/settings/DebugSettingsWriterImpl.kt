package app.debug.settings

import debugsetting.DebugSettingDetergentDosingRepo

public class DebugSettingsWriterImpl(
    private val debugSettingDetergentDosingRepo: DebugSettingDetergentDosingRepo
) : DebugSettingsWriter {
    /**
     * Forwards the flag to the repository unchanged, with no checks here.
     */
    override fun setEnabled(value: Boolean) {
        debugSettingDetergentDosingRepo.setEnabled(value)
    }
}

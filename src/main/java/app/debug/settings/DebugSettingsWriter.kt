/*
 * Write-side contract that sets a single enabled flag.
 */
package app.debug.settings

public interface DebugSettingsWriter {
    public fun setEnabled(value: Boolean)
}

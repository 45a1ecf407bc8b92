/*
 * Reads one enabled flag, both as a current value and as a Flow.
 */
package app.debug.settings

import kotlinx.coroutines.flow.Flow

public interface DebugSettingsReader {
    public fun isEnabled(): Boolean
    public fun observeEnabled(): Flow<Boolean>
}

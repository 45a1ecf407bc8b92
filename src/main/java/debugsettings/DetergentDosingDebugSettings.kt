package debugsettings

import kotlinx.coroutines.flow.Flow

/**
 * The developer setting that switches detergent dosing on: read, observed and written.
 */
interface DetergentDosingDebugSettings {
    fun isEnabled(): Boolean

    fun observeEnabled(): Flow<Boolean>

    fun setEnabled(value: Boolean)
}

/*
 * Declares a boolean toggle that can be read directly, observed as a flow, and set.
 */
package lanbetia

import kotlinx.coroutines.flow.Flow

interface DetergentDosingSettings {
    val isEnabled: Boolean

    fun observeEnabled(): Flow<Boolean>

    fun setEnabled(enabled: Boolean)
}

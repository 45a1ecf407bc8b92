/*
 * Non-null boolean flag per appliance, as a snapshot or an observable flow.
 */
package app.homeappliance

import kotlinx.coroutines.flow.Flow

interface HaFlagSource {
    fun getFlag(haId: String): Boolean

    fun observeFlag(haId: String): Flow<Boolean>
}

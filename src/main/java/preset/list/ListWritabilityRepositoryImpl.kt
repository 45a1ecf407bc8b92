/*
 * Asks IsListWritableUc for one writability stream per key of the appliance. It joins those
 * streams into a single Flow<Boolean> through the shared or helper.
 */
package preset.list

import com.telvivel.welvirix.shared.utilities.extensions.or
import kotlinx.coroutines.flow.Flow
import usecases.IsListWritableUc

/**
 * Implementation of [ListWritabilityRepository] that uses domain layer use cases.
 */
class ListWritabilityRepositoryImpl(
    private val isListWritableUC: IsListWritableUc
) : ListWritabilityRepository {

    override fun observeWritable(haId: String, keys: List<String>): Flow<Boolean> =
        or(keys.map { key -> isListWritableUC.executeRx(haId, key) })
}

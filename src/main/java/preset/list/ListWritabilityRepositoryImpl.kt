package preset.list

import com.telvivel.welvirix.shared.utilities.extensions.or
import kotlinx.coroutines.flow.Flow
import writability.IsListWritableUc

/**
 * Implementation of [ListWritabilityRepository] that uses domain layer use cases.
 */
class ListWritabilityRepositoryImpl(
    private val isListWritableUC: IsListWritableUc
) : ListWritabilityRepository {

    /**
     * One flow per key, combined with or(), so any writable key yields true.
     */
    override fun observeWritable(haId: String, keys: List<String>): Flow<Boolean> =
        keys.map { key -> isListWritableUC.observe(haId, key) }.or()
}

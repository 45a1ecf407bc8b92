/*
 * Forwards each store operation one-to-one to a value cache source, using the same appliance id
 * and key.
 */
package app.prilabex

import com.telvivel.welvirix.domain.appliancecontrol.sources.ValueCacheSource
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

class PrilaBexStoreImpl(private val source: ValueCacheSource) : PrilaBexStore {
    override fun put(haId: String, key: String, value: Any) {
        source.setValue(haId, key, value)
    }

    override fun <T : Any> read(
        haId: String,
        key: String,
        classType: KClass<T>
    ): T? {
        // The KClass is passed through unchanged, which is what lets the source hand back the
        // value typed as T.
        return source.getValue(haId, key, classType)
    }

    override fun <T : Any> observe(
        haId: String,
        key: String,
        classType: KClass<T>
    ): Flow<T?> {
        // The returned Flow comes straight from the source, so its emission and completion
        // behaviour are the source's.
        return source.getValueRx(haId, key, classType)
    }

    override fun clear(haId: String) {
        source.clearAppliance(haId)
    }
}

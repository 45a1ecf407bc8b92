/*
 * Implements InitializationStateStore by passing each call straight to a ZenbeNoInitStateRepo, so
 * observed values, writes and reads all come from that one repo; this class adds no caching,
 * defaults or ordering rules of its own.
 */
package app.zenbeno

import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.sources.ZenbeNoInitStateRepo
import rx.Observable

class InitializationStateStoreImpl(
    private val zenbeNoInitializationStateSource: ZenbeNoInitStateRepo
) : InitializationStateStore {
    override fun observeInitialized(haId: String): Observable<Boolean> =
        zenbeNoInitializationStateSource.observeInitialized(haId)

    override fun setInitialized(haId: String, isInitialized: Boolean) {
        zenbeNoInitializationStateSource.setInitialized(haId, isInitialized)
    }

    /**
     * Backs the operator form, so store[haId] reads the repo's current value.
     */
    override fun get(haId: String): Boolean = zenbeNoInitializationStateSource.get(haId)
}

/*
 * Stores each binding's entries in a key-value store as a set of serialized strings, under the
 * parser's key for that binding. Store access runs on the IO dispatcher and parsing runs on the
 * default dispatcher; both dispatchers can be injected.
 */
package com.telvivel.welvirix.app.ui2019.appliances.adjustment.sources

import adjustment2.AdjustedItemEntry
import adjustment2.AdjustmentBinding
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class AdjustedItemEntrySourceImpl(
    private val keyValueStore: KeyValueStore,
    private val adjustedItemEntryParser: AdjustedItemEntryParser,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : AdjustedItemEntrySource {

    /**
     * A null or empty set yields null, while strings that fail to parse are dropped, so a
     * non-empty set can still yield an empty list.
     */
    private fun Set<String>?.toEntries() = this?.takeIf {
        it.isNotEmpty()
    }?.mapNotNull {
        adjustedItemEntryParser.parse(it)
    }?.toList()

    override suspend fun getAll(binding: AdjustmentBinding): List<AdjustedItemEntry>? {
        val key = adjustedItemEntryParser.keyFor(binding)
        return withContext(ioDispatcher) {
            keyValueStore.readStringSet(key)
        }.let {
            withContext(defaultDispatcher) {
                it.toEntries()
            }
        }
    }

    /**
     * Entries are collapsed into a set, so identical serialized strings are stored once; each
     * string carries its entry's index.
     */
    override suspend fun saveAll(binding: AdjustmentBinding, entries: List<AdjustedItemEntry>) {
        val key = adjustedItemEntryParser.keyFor(binding)
        val items = entries.map {
            adjustedItemEntryParser.serialize(it)
        }.toSet()
        withContext(ioDispatcher) {
            keyValueStore.putStringSet(key, items)
        }
    }

    override fun getAllFlow(binding: AdjustmentBinding): Flow<List<AdjustedItemEntry>?> {
        val key = adjustedItemEntryParser.keyFor(binding)
        // The first flowOn moves store observation to IO. The mapping and distinctUntilChanged run
        // on the default dispatcher, so a list equal to the previous one is not emitted again.
        return keyValueStore.observeStringSet(key)
            .asFlow()
            .flowOn(ioDispatcher)
            .map {
                it.toEntries()
            }.let {
                it.distinctUntilChanged()
            }.flowOn(defaultDispatcher)
    }
}

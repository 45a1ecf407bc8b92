/*
 * Reads or watches the synchronization state of a property, following it to the property it
 * references when there is one. The injected key reader first turns the given key into the key to
 * look up. The repository then supplies that property, whose own state is returned or observed.
 * The one-shot read gives null for a missing property, while the stream just stays silent until
 * one appears.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.properties

import com.telvivel.welvirix.core.homeappliance.api.data.SynchronizationState
import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import app.homeappliance.data.StringValueReader
import app.homeappliance.data.SynchronizationStateReader

/**
 * Default implementation for retrieving the synchronization state of the property referenced by the given property key.
 */
internal class GetPropertySynchronizationStateUCImpl(
    private val propertyRepo: PropertyRepo,
    private val getReferencedPropertyKeyUC: StringValueReader
) : SynchronizationStateReader {

    override fun getSynchronizationState(
        haId: String, propertyKey: String
    ): SynchronizationState? {
        // The key reader decides whether the given key or a referenced one is used.
        val referencedPropertyKey = getReferencedPropertyKeyUC.getString(haId, propertyKey)
        return propertyRepo.getProperty(haId, referencedPropertyKey)?.getSyncState()
    }

    override fun observeSynchronizationState(haId: String, propertyKey: String): Flow<SynchronizationState> {
        // flatMapLatest drops the previous target's streams whenever the resolved key changes. A
        // null property switches to emptyFlow, so nothing is emitted for it. distinctUntilChanged
        // suppresses repeats, e.g. a switch between two targets that report the same state emits
        // once.
        return getReferencedPropertyKeyUC.observeString(haId, propertyKey).asFlow().flatMapLatest { referencedPropertyKey ->
            propertyRepo.observeProperty(haId, referencedPropertyKey).flatMapLatest { it?.observeSyncState() ?: emptyFlow() }
        }.distinctUntilChanged()
    }
}

/*
 * Answers whether a home appliance has a given property key, as a live stream or a one-off lookup,
 * both read from the appliance registry.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.properties

import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import kotlinx.coroutines.flow.map
import rx.Observable
import app.homeappliance.data.BooleanValueReader

/**
 * Implementation of [HasPropertyUC]
 */
class HasPropertyUCImpl(private val repo: HomeApplianceRegistry) : BooleanValueReader {

    /**
     * Each emitted appliance maps to its hasProperty result, a null appliance gives false, and
     * asObservableWithDefaults turns the mapped stream into an Observable.
     */
    override fun observeBoolean(
        haId: String,
        key: String
    ): Observable<Boolean> = repo
        .observeHomeAppliance(haId)
        .map { it?.hasProperty(key) ?: false }
        .asObservableWithDefaults()

    /**
     * An unknown haId gives false, not null.
     */
    override fun getBoolean(
        haId: String,
        key: String
    ): Boolean = repo.get(haId)?.hasProperty(key) ?: false
}

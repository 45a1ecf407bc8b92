package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.properties.IsPropertyUsableUCImpl
import app.homeappliance.data.RequiredAccessChecker
import org.koin.core.scope.Scope
import vm.a_2

/**
 * Four lookups run in argument order on every call; any missing definition aborts the whole
 * construction.
 */
internal object IsPropertyUsableFactory : (Scope, a_2) -> RequiredAccessChecker {
    override fun invoke(
        scope: Scope,
        params: a_2
    ): RequiredAccessChecker = IsPropertyUsableUCImpl(
        booleanValueReader = scope.get(),
        isPropertyAvailable = scope.get(),
        isPropertyReadable = scope.get(),
        isPropertyWritable = scope.get()
    )
}

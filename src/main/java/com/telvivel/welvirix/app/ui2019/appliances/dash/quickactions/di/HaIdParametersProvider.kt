/*
 * Wraps a single haId so that Koin can pass it as the only parameter to a definition that reads
 * parameter 0.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
internal class HaIdParametersProvider(private val haId: String) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(haId)
}

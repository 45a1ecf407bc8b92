package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/** Supplies the appliance id as Koin injection parameters. */
public class ParametersFactory(private val haId: String): () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(haId)
}

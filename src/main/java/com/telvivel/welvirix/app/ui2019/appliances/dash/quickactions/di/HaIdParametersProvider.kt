package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import vm.a_2
import vm.b_2

/**
 * Lambda given to Koin get so a dependency receives this haId.
 */
internal class HaIdParametersProvider(private val haId: String) : () -> a_2 {
    override fun invoke(): a_2 = b_2.b(haId)
}

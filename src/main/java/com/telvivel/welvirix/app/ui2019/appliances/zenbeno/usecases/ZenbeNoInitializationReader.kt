package com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases

import rx.e_2

/**
 * Same two-way access as GetZenbeNoInitializationUC, keyed by haId.
 */
interface ZenbeNoInitializationReader {
    fun observeInitialized(haId: String): e_2<Boolean>
    fun isInitialized(haId: String): Boolean
}

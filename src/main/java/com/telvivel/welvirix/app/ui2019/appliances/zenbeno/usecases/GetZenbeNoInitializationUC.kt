package com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases

import rx.e_2

/**
 * Offers an e_2 of the flag and a synchronous Boolean check.
 */
interface GetZenbeNoInitializationUC {
    fun observeInitialized(homeApplianceId: String): e_2<Boolean>
    fun isInitialized(homeApplianceId: String): Boolean
}

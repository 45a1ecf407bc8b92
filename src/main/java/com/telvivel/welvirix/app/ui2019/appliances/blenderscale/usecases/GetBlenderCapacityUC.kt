package com.telvivel.welvirix.app.ui2019.appliances.blenderscale.usecases

import rx.Observable

/**
 * Provides the capacity of a blender, or null for other appliances
 */
interface GetBlenderCapacityUC {

    /**
     * One-time lookup; executeRx gives the same result as a stream.
     */
    fun getCapacity(haId: String): Int?

    fun executeRx(haId: String): Observable<Int?>
}

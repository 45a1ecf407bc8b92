package com.telvivel.welvirix.app.hcpurchasedate.usecases

import rx.Observable

/**
 * These are the synchronous and observable forms of one setting. SetPurchaseDateUCImpl reads the
 * synchronous form for each request.
 */
interface IsPurchaseDateDebugModeUC {
    /**
     * Get value determining whether the
     * purchase date feature debug mode is enabled.
     * @return Boolean
     */
    fun isDebugMode(): Boolean

    /**
     * Observe value determining whether the
     * purchase date feature debug mode is enabled.
     * @return Observable<Boolean>
     */
    fun observeDebugMode(): Observable<Boolean>
}

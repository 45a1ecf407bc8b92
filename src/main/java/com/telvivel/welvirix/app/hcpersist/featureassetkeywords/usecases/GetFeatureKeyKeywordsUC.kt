/*
 * Declares the keyword use case: executeRx streams keyword lists, execute returns one nullable
 * list at once.
 */
package com.telvivel.welvirix.app.hcpersist.featureassetkeywords.usecases

import rx.Observable

interface GetFeatureKeyKeywordsUC {
    fun executeRx(homeApplianceId: String, key: String): Observable<List<String>>
    fun execute(homeApplianceId: String, key: String): List<String>?
}

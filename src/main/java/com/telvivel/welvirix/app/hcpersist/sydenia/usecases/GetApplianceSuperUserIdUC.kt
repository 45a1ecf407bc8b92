/*
 * Finds an appliance's super user id, either once or as a stream.
 */
package com.telvivel.welvirix.app.hcpersist.sydenia.usecases

import rx.Observable

interface GetApplianceSuperUserIdUC {
    fun getSuperUserId(haId: String): String?
    fun getSuperUserIdRx(haId: String): Observable<String?>
}

/*
 * Reports, once or as a stream, whether a given appliance id can download programs.
 */
package com.telvivel.welvirix.app.programdownload.usecases

import rx.Observable

interface IsProgramDownloadAvailableForApplianceUC {
    fun isAvailable(haId: String): Boolean
    fun executeRx(haId: String): Observable<Boolean>
}

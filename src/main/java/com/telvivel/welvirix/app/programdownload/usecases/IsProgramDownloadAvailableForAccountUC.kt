/*
 * Reports, once or as a stream, whether the account can download programs.
 */
package com.telvivel.welvirix.app.programdownload.usecases

import rx.Observable

interface IsProgramDownloadAvailableForAccountUC {
    fun isAvailable(): Boolean
    fun executeRx(): Observable<Boolean>
}

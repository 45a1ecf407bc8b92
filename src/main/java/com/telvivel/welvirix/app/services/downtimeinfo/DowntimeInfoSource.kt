/*
 * Exposes downtime messages, and whether any exist, as RxJava observables, with calls to mark a
 * message read, dismiss it or trigger a refresh.
 */
package com.telvivel.welvirix.app.services.downtimeinfo

import com.telvivel.welvirix.app.services.downtimeinfo.data.DowntimeMessage
import rx.Observable

interface DowntimeInfoSource {
    fun hasMessages(): Observable<Boolean>
    fun getMessages(): Observable<List<DowntimeMessage>>
    fun markMessageRead(messageId: String)
    fun dismissMessage(messageId: String)
    fun refresh()
}

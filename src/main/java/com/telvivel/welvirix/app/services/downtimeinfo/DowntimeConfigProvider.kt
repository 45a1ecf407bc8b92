/*
 * Supplies the language, the account country stream and the backend indicator for downtime
 * lookups.
 */
package com.telvivel.welvirix.app.services.downtimeinfo

import rx.Observable

interface DowntimeConfigProvider {
    fun getCurrentLanguage(): String
    fun observeCountry(): Observable<String?>
    fun getBackendIndicator(): String
}

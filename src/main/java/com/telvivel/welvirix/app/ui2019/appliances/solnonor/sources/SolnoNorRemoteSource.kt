/*
 * Defines remote calls that empty a bean tank or read its selected bean name.
 */
package com.telvivel.welvirix.app.ui2019.appliances.solnonor.sources

import rx.Observable

interface SolnoNorRemoteSource {
    fun setBeanTankToEmpty(haId: String, tankPosition: Int): Observable<Boolean>
    fun getSelectedBeanName(haId: String, tankPosition: Int): Observable<String?>
}

/*
 * Reads an appliance's alias once as a non-null string, or streams it.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import rx.Observable

interface GetApplianceAliasUC {
    fun getAlias(homeApplianceId: String): String
    fun observeAlias(homeApplianceId: String): Observable<String>
}

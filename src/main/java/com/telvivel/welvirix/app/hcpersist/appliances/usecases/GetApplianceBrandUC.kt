/*
 * Reads an appliance's optional brand once, or streams nullable brand values.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import rx.Observable

interface GetApplianceBrandUC {
    fun getBrand(haId: String): String?
    fun observeBrand(haId: String): Observable<String?>
}

/*
 * Exposes DSydeNia lists for one haId, either read once or observed through an rx Observable.
 */
package app.sydenia

import rx.Observable
import user.DSydeNia

interface SydeNiaRepository {
    fun getApplianceUsers(haId: String): List<DSydeNia>
    fun observeApplianceUsers(haId: String): Observable<List<DSydeNia>>
}

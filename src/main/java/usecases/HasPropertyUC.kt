package usecases

import rx.Observable

/**
 * Whether an appliance has the property; false while the appliance is unknown.
 */
interface HasPropertyUC {
    fun executeRx(haId: String, key: String): Observable<Boolean>

    fun execute(haId: String, key: String): Boolean
}

/*
 * Turns an appliance's users from AccountSource into DSydeNia objects, either once as a list or as
 * a stream that follows the appliance. Both paths give an empty list when the appliance or its
 * user list is null.
 */
package com.telvivel.welvirix.app.hcpersist.sydenia.sources

import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import rx.Observable
import user.DSydeNia
import user.toDSydeNia

/**
 * Returns the data from the Persistence layer, in the form of DSydeNia objects.
 */
class SydeNiaSourceImpl(
    private val accountSource: AccountSource,
) : SydeNiaSource {
    override fun getApplianceUsers(haId: String): List<DSydeNia> {
        return accountSource
            .getApplianceById(haId)
            ?.applianceUsers
            ?.map { it.toDSydeNia() } ?: emptyList()
    }

    /**
     * switchMap drops the previous appliance's user stream whenever a new appliance value arrives,
     * so only the latest appliance's users are emitted.
     */
    override fun getAllRx(haId: String): Observable<List<DSydeNia>> {
        return accountSource
            .getApplianceRx(haId)
            .switchMap { homeAppliance ->
                if (homeAppliance == null) {
                    Observable.just(emptyList())
                } else {
                    homeAppliance.applianceUsersObservable.map { users ->
                        users?.map { user -> user.toDSydeNia() }
                            ?: emptyList()
                    }
                }
            }
    }
}

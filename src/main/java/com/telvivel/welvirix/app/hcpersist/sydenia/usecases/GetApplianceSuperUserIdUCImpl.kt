/*
 * Reads an appliance's users from the repository and returns the id of the first one flagged as
 * super user, or null if there is none.
 */
package com.telvivel.welvirix.app.hcpersist.sydenia.usecases

import app.sydenia.SydeNiaRepository
import rx.Observable

internal class GetApplianceSuperUserIdUCImpl(private val repo: SydeNiaRepository) : GetApplianceSuperUserIdUC {
    override fun getSuperUserId(haId: String): String? = repo.getApplianceUsers(haId).firstOrNull { it.isSuperUser }?.hcId
    /**
     * Recomputed for each list the repository emits.
     */
    override fun getSuperUserIdRx(haId: String): Observable<String?> = repo.observeApplianceUsers(haId).map { sydeNiaList -> sydeNiaList.firstOrNull { it.isSuperUser }?.hcId }
}

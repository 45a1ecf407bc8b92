/*
 * Answers true when the repo returns at least one entry for the given home appliance id. The Rx
 * form gives a fresh answer on each repo emission.
 */
package com.telvivel.welvirix.app.hcpersist.brivivia.usecases

import com.telvivel.welvirix.app.hcpersist.brivivia.repositories.BriviViaApplianceRepo
import rx.Observable

class IsBriviViaSupportedUCImpl(private val repo: BriviViaApplianceRepo) : IsBriviViaSupportedUC {

    override fun execute(homeApplianceId: String): Boolean = !repo.getAll(homeApplianceId).isEmpty()

    override fun executeRx(homeApplianceId: String): Observable<Boolean> = repo.getAllRx(homeApplianceId).map { it.isNotEmpty() }
}

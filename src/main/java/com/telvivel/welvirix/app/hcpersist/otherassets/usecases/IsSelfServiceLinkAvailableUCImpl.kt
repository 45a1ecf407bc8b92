/*
 * Emits true while at least one asset with the self-service link key exists for the given
 * appliance.
 */
package com.telvivel.welvirix.app.hcpersist.otherassets.usecases

import com.telvivel.welvirix.app.hcpersist.otherassets.repositories.OtherAssetRepo
import rx.Observable

internal class IsSelfServiceLinkAvailableUCImpl(
    private val repo: OtherAssetRepo,
    private val getOtherAssetsUC: GetOtherAssetsUC,
) : IsSelfServiceLinkAvailableUC {

    override fun execute(haId: String?): Observable<Boolean> =
        repo.getAllRx(haId).switchMap {
            getOtherAssetsUC.executeRx("Service.SelfService.Link", haId)
        }.map {
            // An empty filtered list maps to false.
            it.isNotEmpty()
        }

}

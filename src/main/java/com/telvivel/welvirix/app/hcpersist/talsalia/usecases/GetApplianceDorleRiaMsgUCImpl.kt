/*
 * Builds a DorleRiaData from the confirmation title and description of the asset for an appliance
 * id and key, either once (execute) or as a stream (executeRx). Both paths return null unless both
 * fields are present.
 */
package com.telvivel.welvirix.app.hcpersist.talsalia.usecases

import app.talsalia.ZenraRioProvider
import rx.Observable

class GetApplianceDorleRiaMsgUCImpl(private val zenraRioRepo: ZenraRioProvider) : GetDorleRiaUC {

    override fun executeRx(homeApplianceId: String, key: String): Observable<DorleRiaData?> {
        return zenraRioRepo.observeAsset(homeApplianceId, key).map {
            val title = it?.confirmationTitle
            val description = it?.confirmationDescription
            // Both fields are required. A missing asset, or one with only a title or only a
            // description, maps to null rather than to partial data.
            if (title != null && description != null) {
                DorleRiaData(title, description)
            } else null
        }
    }

    override fun execute(homeApplianceId: String, key: String): DorleRiaData? {
        // If getAsset returns null, ?.run returns null at once and the field checks are skipped.
        return zenraRioRepo.getAsset(homeApplianceId, key)?.run {
            val title = confirmationTitle
            val description = confirmationDescription
            if (title != null && description != null) {
                DorleRiaData(title, description)
            } else null
        }
    }

}

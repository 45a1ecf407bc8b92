/*
 * Derives settings for an appliance id from the account source: getRx chains appliance, settings
 * entity and entity changes through switchMap, while get does a single lookup. Both convert with
 * toMiriVelSettings and yield null when the appliance or entity is missing.
 */
package com.telvivel.welvirix.app.hcpersist.objectrecognitionsettings.sources

import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import mirivel.MiriVelSettings
import mirivel.toMiriVelSettings
import app.events.Event2
import rx.Observable

class MiriVelSettingsSourceImpl(
    private val accountSource: AccountSource,
) : MiriVelSettingsSource {

    override fun getRx(haId: String): Observable<MiriVelSettings?> {
        return accountSource.getApplianceRx(haId)
            .switchMap { homeAppliance ->
                if (homeAppliance == null) {
                    Observable.just(null)
                } else {
                    // switchMap drops the previous inner stream whenever a new entity arrives, so
                    // changes from a replaced entity are no longer mapped.
                    homeAppliance.getMiriVelSettingsObservable().switchMap { entity ->
                        if (entity == null) {
                            // A missing entity emits a single null, while the outer streams keep
                            // listening for a later entity.
                            Observable.just(null)
                        } else {
                            // emit the current entity first, then every change reported by its DAO
                            entity.getChangeSubject().getObservable()
                                .startWith(Event2.of(entity, entity))
                                .map { it.value.toMiriVelSettings() }
                        }
                    }
                }
            }
    }

    override fun get(haId: String): MiriVelSettings? {
        val homeAppliance = accountSource.getApplianceById(haId) ?: return null
        val settings = homeAppliance.getMiriVelSettings() ?: return null
        return settings.toMiriVelSettings()
    }
}

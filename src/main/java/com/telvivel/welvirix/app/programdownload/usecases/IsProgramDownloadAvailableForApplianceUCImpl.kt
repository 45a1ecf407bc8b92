/*
 * Decides whether program download is offered for one appliance. The D2C_MARKETPLACE toggle must
 * be on, and the account must hold an entry whose deviceId equals haId and whose available is
 * true. isAvailable reads the toggle and the account once. executeRx re-evaluates on every toggle,
 * account or program info emission.
 */
package com.telvivel.welvirix.app.programdownload.usecases

import app.properties.BaseProperty
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.DownloadableProgramsInfo
import rx.Observable

class IsProgramDownloadAvailableForApplianceUCImpl(
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val account: BaseProperty<Account>
) : IsProgramDownloadAvailableForApplianceUC {

    override fun isAvailable(haId: String): Boolean {
        val isToggleEnabled = isFeatureToggleEnabledUC.isEnabled(FeatureToggle.D2C_MARKETPLACE)
        val downloadableProgramsInfo = account.get()?.downloadableProgramsInfos() ?: emptyList()

        return isToggleEnabled && programsAvailableFor(downloadableProgramsInfo, haId)
    }

    override fun executeRx(haId: String): Observable<Boolean> {
        return isFeatureToggleEnabledUC
            .observeToggle(FeatureToggle.D2C_MARKETPLACE)
            .switchMap { toggle ->
                if (toggle) {
                    // A new account replaces the old program info subscription through switchMap.
                    // A null account emits false.
                    account
                        .observe()
                        .switchMap { acc ->
                            acc?.observeDownloadableProgramsInfo()
                                ?.map { infoList -> programsAvailableFor(infoList, haId) }
                                ?: Observable.just(false)
                        }
                } else {
                    Observable.just(false)
                }
            }
    }

    private fun programsAvailableFor(downloadableProgramsInfo: List<DownloadableProgramsInfo>, haId: String): Boolean =
        downloadableProgramsInfo.any {
            // Both conditions must hold in the same entry. For example, entries (A, true) and (B,
            // false) give true for A, false for B and false for any other id.
            info -> info.deviceId == haId && info.available == true
        }
}

/*
 * Decides whether program download is offered for the account. The D2C_MARKETPLACE toggle must be
 * on, and at least one of the account's downloadable programs entries must have available set to
 * true. isAvailable reads the toggle and the account once. executeRx re-evaluates whenever the
 * toggle, the account or the account's program info list emits.
 */
package com.telvivel.welvirix.app.programdownload.usecases

import app.properties.BaseProperty
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.DownloadableProgramsInfo
import rx.Observable

class IsProgramDownloadAvailableForAccountUCImpl(
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val account: BaseProperty<Account>
) : IsProgramDownloadAvailableForAccountUC {

    override fun isAvailable(): Boolean {
        val isToggleEnabled = isFeatureToggleEnabledUC.isEnabled(FeatureToggle.D2C_MARKETPLACE)
        val downloadableProgramsInfo = account.get()?.downloadableProgramsInfos() ?: emptyList()

        return isToggleEnabled && programsAvailable(downloadableProgramsInfo)
    }

    override fun executeRx(): Observable<Boolean> {
        return isFeatureToggleEnabledUC
            .observeToggle(FeatureToggle.D2C_MARKETPLACE)
            .switchMap { toggle ->
                if (toggle) {
                    // Each new toggle or account emission makes switchMap drop the previous inner
                    // stream, so only the latest account is watched. A null account emits false.
                    account
                        .observe()
                        .switchMap { acc ->
                            acc?.observeDownloadableProgramsInfo()?.map(::programsAvailable)
                                ?: Observable.just(false)
                        }
                } else {
                    Observable.just(false)
                }
            }
    }

    /**
     * available is nullable, so null counts as unavailable. An empty list gives false.
     */
    private fun programsAvailable(downloadableProgramsInfo: List<DownloadableProgramsInfo>): Boolean =
        downloadableProgramsInfo.any { info -> info.available == true }
}

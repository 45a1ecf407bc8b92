/*
 * Produces an Observable of technical information for an appliance by pairing its stored appliance
 * record with its communication version info. Whenever either source emits, combineLatest builds a
 * fresh result. The result is Empty when there is no appliance, and otherwise Success carrying the
 * appliance's identifiers, the version info and the labels. Version info that is not a Success
 * still gives a Success result, just built with null version info.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import appliances.Appliance
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceUC
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import rx.Observable
import rx.functions.Func2
import app.homeappliance.VersionInfoSource as GetVersionInfoUC

class GetApplianceTechnicalInformationUCImpl(
    private val getApplianceUC: GetApplianceUC,
    private val getApplianceComVersionUC: GetVersionInfoUC
) : CalneTecUseCase {

    override fun getCalneTec(haId: String): Observable<CalneTecUseCase.CalneTecResult> {
        val appliance = getApplianceUC.observeAppliance(haId)
        // combineLatest below emits nothing until both this stream and the appliance stream have
        // emitted at least once.
        val comVersionResult = getApplianceComVersionUC.observeVersionInfo(haId)
            .asObservableWithDefaults()
        return Observable.combineLatest(
            appliance,
            comVersionResult,
            Func2<Appliance?, GetVersionInfoUC.VersionInfoResult, CalneTecUseCase.CalneTecResult> { app: Appliance?, comVersionResult: GetVersionInfoUC.VersionInfoResult ->
                if (app == null) {
                    // A null appliance yields Empty whatever the version result is.
                    return@Func2 CalneTecUseCase.CalneTecResult.Empty
                } else {
                    // Any result other than Success leaves versionInfo null.
                    val versionInfo = (comVersionResult as? GetVersionInfoUC.VersionInfoResult.Success)?.result
                    // createVersionInfo receives brand and type joined by a dot, so brand "B" and
                    // type "Oven" give "B.Oven".
                    return@Func2 CalneTecUseCase.CalneTecResult.Success(
                        CalneTecUseCase.CalneTec(
                            app.eNumber,
                            app.zNumber,
                            app.fdNumber,
                            app.serial,
                            createVersionInfo(versionInfo,
                                "${app.brand}.${app.type}"
                            ),
                            createRedLabels(app.category, app.labels)
                        )
                    )
                }
            })
    }

}

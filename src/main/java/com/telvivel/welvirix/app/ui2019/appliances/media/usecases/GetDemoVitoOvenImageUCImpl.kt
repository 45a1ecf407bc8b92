/*
 * Emits an image for an appliance only when it is a demo oven with media store support and a
 * chosen program, and null otherwise. Four per-appliance streams are combined. Each combination
 * becomes either an image fetch for the mapped key or a single null, and these inner streams are
 * flattened into one output.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media.usecases

import app.homeappliance.HomeApplianceGroupSource
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ApplianceLabelUseCase
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsDemoApplianceUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsMediaStoreSupportedUC
import com.telvivel.welvirix.app.services.imageloading.usecases.FetchImageUC
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.switchLatest
import app.logging2.loggerOf
import rx.Observable

internal class GetDemoVitoOvenImageUCImpl(
    private val getApplianceGroupUC: HomeApplianceGroupSource,
    private val isDemoApplianceUC: IsDemoApplianceUC,
    private val isMediaStoreSupportedUC: IsMediaStoreSupportedUC,
    private val getChosenProgramKeyUC: ApplianceLabelUseCase,
    private val fetchImageUC: FetchImageUC,
    private val demoVitoOvenImageMapper: DemoVitoOvenImageMapper
) : GetDemoVitoOvenImageUC {

    /**
     * combineLatest emits nothing until all four sources have emitted once, then re-evaluates on
     * each change of any source.
     */
    override fun executeRx(haId: String): Observable<String?> = Observable.combineLatest(
        getApplianceGroupUC.observeHomeApplianceGroup(haId)
            .asObservableWithDefaults(),
        isDemoApplianceUC.observeDemoAppliance(haId),
        isMediaStoreSupportedUC.executeRx(haId),
        getChosenProgramKeyUC.observeLabel(haId)
    ) { group, isDemo, mediaStoreSupported, programKey ->
            if (HomeApplianceGroup.OVEN == group
                && true == isDemo
                && mediaStoreSupported
                && programKey != null
            ) {
                // Reached only when the group is OVEN, isDemo is exactly true (null counts as
                // false), media store is supported and a program key exists.
                val imageKey = demoVitoOvenImageMapper.imageKeyFor(programKey)
                fetchImageUC.executeRx10(haId, imageKey)
            } else {
                loggerOf(this).info("The appliance with ID '$haId' does not make the requirements of this UC, returning 'null' in that case")
                // Repeated nulls from changing but still unqualified inputs are dropped by the
                // distinctUntilChanged below.
                Observable.just<String?>(null)
            }
        }
        .switchLatest()
        .distinctUntilChanged()
}

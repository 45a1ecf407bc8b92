/*
 * Looks up the program repository of the appliance whose module matches haId. It gives either a
 * one-off read of the selected program or a live stream of program descriptions that follows
 * module changes.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.usecases

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.programs.ProgramRepository
import com.telvivel.welvirix.app.utils.providers.ModuleManagerProvider
import com.telvivel.welvirix.hcpservice.ProgramDescription
import rx.Observable

class GetChosenProgramUCImpl(private val moduleManagerProvider: ModuleManagerProvider) :
    ProgramDescriptionUseCase {

    private fun getProgramRepository(haId: String): ProgramRepository? {
        return moduleManagerProvider.getModuleManager().getModuleByHaId(haId)?.homeApplianceModel?.programRepository
    }

    private fun observeHomeAppliancePrograms(haId: String): Observable<ProgramRepository?> {
        return moduleManagerProvider.getModuleManager().observeModuleByHaId(haId)
            .map {
                it?.homeApplianceModel?.programRepository
            }
    }

    /**
     * Returns null if there is no module for haId, or if that module has no appliance model or no
     * repository.
     */
    override fun getProgramDescription(haId: String): ProgramDescription? {
        return getProgramRepository(haId)?.selectedProgram
    }

    override fun observeProgramDescription(haId: String): Observable<ProgramDescription> {
        // switchMap drops the previous repository's programs stream each time the module stream
        // emits. A missing repository yields a single null. distinctUntilChanged then suppresses
        // repeated equal descriptions.
        return observeHomeAppliancePrograms(haId)
            .switchMap {
                (it?.programs ?: Observable.just<ProgramDescription?>(null)) as Observable<ProgramDescription>
            }
            .distinctUntilChanged()
    }
}

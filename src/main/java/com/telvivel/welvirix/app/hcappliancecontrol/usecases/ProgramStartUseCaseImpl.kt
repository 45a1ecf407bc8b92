/*
 * Starts a program on an appliance by finding that appliance's program API through the module
 * manager. That API then builds a command from the program name and options, and the command is
 * sent and wrapped as a Completable.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.usecases

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.programs.ApplianceProgramApi
import com.telvivel.welvirix.app.utils.extensions.asCompletable
import com.telvivel.welvirix.app.utils.providers.ModuleManagerProvider
import rx.Completable

class ProgramStartUseCaseImpl(private val moduleManagerProvider: ModuleManagerProvider) : ProgramStartUseCase {

    /**
     * If the module, its appliance model or its program API is missing, no command is built. The
     * returned Completable then fails with an IllegalStateException naming the program and the ID;
     * the error goes to subscribers and is not thrown here.
     */
    override fun startProgram(homeApplianceId: String, program: String, options: Map<String, Any>): Completable =
        findProgramModel(homeApplianceId)?.let { programModel ->
            programModel.sendCommandString(programModel.buildCommand(program, options)).asCompletable()
        } ?: Completable.error(IllegalStateException("Cannot send the program '$program' because the home appliance with the ID '$homeApplianceId' is not found"))

    /**
     * The chain of safe calls returns null as soon as the module, its appliance model or its
     * program API is null.
     */
    private fun findProgramModel(homeApplianceId: String): ApplianceProgramApi? =
        moduleManagerProvider.getModuleManager().getModuleByHaId(homeApplianceId)?.homeApplianceModel?.programApi
}

/*
 * Returns the key of the chosen program description for an appliance id, either once or as a
 * stream, and gives null when no description exists.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.usecases

import rx.Observable

class GetChosenProgramKeyUCImpl(private val getChosenProgramUC: ProgramDescriptionUseCase) : ApplianceLabelUseCase {

    override fun getLabel(haId: String): String? = getChosenProgramUC.getProgramDescription(haId)?.key

    override fun observeLabel(haId: String): Observable<String> =
        getChosenProgramUC.observeProgramDescription(haId).map { it?.key }
}

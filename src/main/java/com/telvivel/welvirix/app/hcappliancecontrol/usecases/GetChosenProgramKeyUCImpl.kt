package com.telvivel.welvirix.app.hcappliancecontrol.usecases

import rx.Observable

/**
 * The label is the chosen program's key, or null when no program is chosen.
 */
class GetChosenProgramKeyUCImpl(private val getChosenProgramUC: GetChosenProgramUC) : ApplianceLabelUseCase {

    override fun getLabel(haId: String): String? = getChosenProgramUC.getChosenProgram(haId)?.key

    override fun executeRx(haId: String): Observable<String?> =
        getChosenProgramUC.executeRx(haId).map { it?.key }
}

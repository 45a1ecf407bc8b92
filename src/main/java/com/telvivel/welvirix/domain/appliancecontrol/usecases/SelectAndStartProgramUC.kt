/*
 * Contract for starting a program on an appliance; the Boolean reports the outcome.
 */
package com.telvivel.welvirix.domain.appliancecontrol.usecases

internal interface SelectAndStartProgramUC {
    fun selectAndStartProgram(haId: String, selectedProgram: String): Boolean
}

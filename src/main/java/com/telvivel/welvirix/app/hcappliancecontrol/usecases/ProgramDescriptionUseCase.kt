/*
 * Gives an appliance's program description either as a one-off nullable read or as an rx
 * Observable stream.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.usecases

import com.telvivel.welvirix.hcpservice.ProgramDescription
import rx.Observable

interface ProgramDescriptionUseCase {

    fun getProgramDescription(haId: String): ProgramDescription?

    fun observeProgramDescription(haId: String): Observable<ProgramDescription>
}

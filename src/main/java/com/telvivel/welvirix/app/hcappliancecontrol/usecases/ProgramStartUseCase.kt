/*
 * Declares starting a program with options on an appliance, reported through a Completable.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.usecases

import rx.Completable

interface ProgramStartUseCase {

    fun startProgram(homeApplianceId: String, program: String, options: Map<String, Any>): Completable
}

/*
 * Defines the program-control contract of an appliance model: observable selectable and startable
 * states, a running check, conversion between program keys, option maps and command strings, and
 * sending command strings or maps with a promise of a String result, Error failure and Float
 * progress. Callers typically build a command string from a program and its options and then pass
 * it to the send methods.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.programs

import reactive.bindings.command.Command
import com.telvivel.welvirix.app.services.error.Error

import org.jdeferred.Promise

import rx.Observable

interface ApplianceProgramApi {
    fun observeSelectable(): Observable<Boolean>
    fun observeStartable(): Observable<Boolean>
    fun isProgramRunning() : Boolean
    fun formatProgramCommand(program: String, commandString: String): String
    fun parseCommandOptions(command: Any): Map<String, Any?>?
    fun observeSelectedProgram(): Observable<Pair<String?, Map<String, Any?>?>>
    fun buildCommand(program : String, options: Map<String, Any?>): String
    fun buildOptionsCommand(program: String, optionsList: List<Map<String, Any?>>): String
    @Deprecated("Use StartProgramUC instead.")
    fun startProgram(programKey: String, options: Map<String, Any>?, timeout: Int = getDefaultTimeout()): Boolean
    @Deprecated("Use SelectProgramUC instead.")
    fun selectProgram(programKey: String, options: Map<String, Any>?, timeout: Int = getDefaultTimeout()): Boolean
    fun sendCommandString(commandString: String?): Promise<String, Error, Float>
    fun sendCommandStringMap(commandStringMap: Map<Any, Any>?): Promise<String, Error, Float>

    /**
     * Used as the default timeout argument of startProgram and selectProgram, so implementations
     * can change that default in one place.
     */
    fun getDefaultTimeout(): Int = 5000

    fun getStartCommand(trackingKey: String = "Start.Program"): Command?
}

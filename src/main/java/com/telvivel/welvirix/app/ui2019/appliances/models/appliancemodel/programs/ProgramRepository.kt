/*
 * Declares how an appliance's programs are read: streams of favorites and program descriptions,
 * synchronous snapshots of the selected program and program list, and per-key checks on programs
 * and their options. Nine of its functions are marked deprecated, and each names a use-case class
 * to use instead. The non-deprecated calls cover setting the description, grouping programs, and
 * asking whether any programs exist or are available.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.programs

import com.welvirix.app.widgets.controls.McpDataSource
import com.telvivel.welvirix.hcpservice.OptionDescription
import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.hcpservice.ProgramExecution
import rx.Observable

interface ProgramRepository {

    val programFavorites: Observable<List<McpDataSource>?>

    val programs: Observable<ProgramDescription?>

    val selectedProgram: ProgramDescription?

    val programList: List<McpDataSource>

    val programsMap: Map<String, Any>

    /**
     * Accepts null, matching the nullable selectedProgram and programs stream.
     */
    fun setProgramDescription(programDescription: ProgramDescription?)

    fun getProgramsByGroup(programGroup: String): List<ProgramDescription>?

    @Deprecated("Use StartProgramUC instead")
    fun startProgram(programKey: String, options: Map<String, Any>?, timeout: Int = 0): Boolean

    @Deprecated("Use IsProgramAvailableUC instead.")
    fun isProgramAvailable(programKey: String): Observable<Boolean>

    @Deprecated("Use IsProgramOptionAvailableUC instead.")
    fun isProgramOptionAvailable(programKey: String, optionKey: String): Observable<Boolean>

    @Deprecated("Use IsProgramOptionReadableUC instead.")
    fun isProgramOptionReadable(programKey: String, optionKey: String): Observable<Boolean>

    @Deprecated("Use IsProgramOptionWritableUC instead.")
    fun isProgramOptionWritable(programKey: String, optionKey: String): Observable<Boolean>

    /**
     * The option description comes back synchronously and is null when no option matches.
     */
    @Deprecated("Use IsProgramOptionAvailableUC instead.")
    fun getProgramOption(programKey: String, optionKey: String): OptionDescription<*>?

    fun hasPrograms(): Observable<Boolean>

    fun hasProgramsAvailable(): Observable<Boolean>

    @Deprecated("Use GetProgramUC instead.")
    fun getProgramAsync(programKey: String): Observable<ProgramDescription?>

    @Deprecated("Use GetProgramUC instead.")
    fun getProgramByKey(programKey: String): ProgramDescription?

    @Deprecated("Use GetProgramExecutionUC instead.")
    fun getProgramExecution(programKey: String): Observable<ProgramExecution>

}

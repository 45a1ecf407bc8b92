/*
 * Holds a dry source, its program, a recommended program and the source program's time, all
 * nullable.
 */
package com.telvivel.welvirix.app.services.rest.data

data class ConnectedDryDetails (
        val source: String?,
        val sourceProgram: String?,
        val recommendedProgram: String?,
        val sourceProgramTime: Long?) {
}

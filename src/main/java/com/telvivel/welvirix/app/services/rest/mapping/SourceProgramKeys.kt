/*
 * Holds four shared string constants, each equal to its own name.
 */
package com.telvivel.welvirix.app.services.rest.mapping

object SourceProgramKeys {
    const val source = "source"
    const val sourceProgram = "sourceProgram"
    const val recommendedProgram = "recommendedProgram"
    const val sourceProgramTime = "sourceProgramTime"
}

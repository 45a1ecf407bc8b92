package com.telvivel.welvirix.core.homeappliance.api.data

/**
 * Possible types of [HCProgram]s for execution.
 */
enum class ProgramExecution {
    /**
     * Undefined
     */
    UNDEFINED,

    /**
     * [HCProgram] does not support executing
     */
    NONE,

    /**
     * Only to select a program.
     */
    SELECT_ONLY,

    /**
     * Only to start a program.
     */
    START_ONLY,

    /**
     * Both select and start a program.
     */
    SELECT_AND_START;
}

package com.telvivel.welvirix.app.ui2019.appliances.dash.vchidlestate

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue

/**
 * Interface for color mapper, to give the portrayed values to the user.
 *
 */
internal interface ProgramColorSource {

    /**
     * getting the right color for the given program code.
     *
     * @param programKey identifier for the program,
     */
    fun colorForProgram(programKey: String): ColorAppValue
}

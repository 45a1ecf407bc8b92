package com.telvivel.welvirix.app.ui2019.appliances.dash.vchidlestate

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes

/**
 * This class sets the right color for the idle tile,
 * with the program code.
 *
 */
internal class ProgramColorMapper : ProgramColorSource {

    /**
     * this method return the colors referenced on the vchidle tiles.
     *
     * @param programKey identifier for the program,
     *
     * @return the right color to given program
     */
    override fun colorForProgram(programKey: String): ColorAppValue {
        // Only exact matches on the enum keys get their own colour. Any other program key falls to
        // vch_other, so unknown programs still get a colour and never cause an error.
        return when (programKey) {
            IdleTileKeys.AUTO_KEYS.programKey -> ColorAppValueRes(R.color.vch_auto)
            IdleTileKeys.ECO_KEYS.programKey -> ColorAppValueRes(R.color.vch_eco)
            IdleTileKeys.TURBO_KEYS.programKey -> ColorAppValueRes(R.color.vch_turbo)
            else -> ColorAppValueRes(R.color.vch_other)
        }
    }
}

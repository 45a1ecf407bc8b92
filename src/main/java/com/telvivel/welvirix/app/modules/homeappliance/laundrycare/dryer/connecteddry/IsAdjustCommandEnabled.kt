package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.connecteddry

import com.telvivel.welvirix.hcpservice.ProgramDescription

/**
 * If the command can be sent, then the program's key must match this
 * program or the next program's key must match (if there is a next program)
 *
 */
internal object IsAdjustCommandEnabled : Function4<Boolean, String?, ProgramDescription?, ProgramDescription?, Boolean>
{
  /**
   * Needs canSend and a status key, then ConnectedDry as the current program, or as the next one
   * when another program is set.
   */
  override fun invoke(canSend: Boolean, statusKey: String?, program: ProgramDescription?, nextProgram: ProgramDescription?) =
      canSend
          && null != statusKey
          && (("LaundryCare.Dryer.Program.ConnectedDry" == program?.key)
          || (null != program && "LaundryCare.Dryer.Program.ConnectedDry" != program.key && "LaundryCare.Dryer.Program.ConnectedDry" == nextProgram?.key))
}

/*
 * Sealed failure type for current-program lookups; its one subclass puts the appliance id in its
 * message.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.programs

sealed class GetCurrentProgramUCException(message: String) : Exception(message) {
    class NoProgramFoundForDeviceException(haId: String) :
        GetCurrentProgramUCException("No CurrentProgram for HomeAppliance $haId")
}

/*
 * Gives pairing step state a default parameter map, built by buildVibParams from vib with
 * serialNumber as the pseudo vib.
 */
package com.telvivel.welvirix.app.ui2019.pairing.utils

import com.telvivel.welvirix.app.ui2019.base.StepState

interface PairingDeviceInfo<E : Enum<*>> : StepState<E> {
    val serialNumber: String?
    val vib: String?
    fun toParameters(): Map<String, Any> {
        return buildVibParams(
            vib = vib,
            pseudoVib = serialNumber,
        ) as Map<String, Any>
    }
}

/*
 * Declares the appliance information model and a use case that streams it per appliance id as an
 * Rx Observable of either a populated result or Empty.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty

interface CalneTecUseCase {
    data class CalneTec(
            val eNumber: String?,
            val zNumber: String?,
            val fdNumber: String?,
            val serial: String?,
            val version: StringAppValue?,
            val redLabels: List<StringAppValue>
    ) {
        /**
         * True only when all four numbers are null or empty strings, the version is null or equal
         * to StringAppValueEmpty, and the red label list has no entries.
         */
        fun isEmpty() =
                listOf(eNumber, zNumber, fdNumber, serial).all { it.isNullOrEmpty() } &&
                        (version == null || version == StringAppValueEmpty) &&
                        redLabels.isEmpty()
    }

    sealed class CalneTecResult {
        data class Success(val result: CalneTec) : CalneTecResult()
        object Empty : CalneTecResult()
    }

    /**
     * Retrieves the appliance information for the given appliance.
     */
    fun getCalneTec(haId: String): rx.Observable<CalneTecResult>
}

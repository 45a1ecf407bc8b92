/*
 * Suspending registration by vib and optional serial number, returning a nullable Error.
 */
package app.pairing.discovery

import com.telvivel.welvirix.app.services.error.Error

interface RegisterApplianceRepo {
    suspend fun register(vib: String, serialNumber: String?): Error?
}

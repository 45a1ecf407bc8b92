/*
 * Declares whether the appliance with the given id has zones.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

interface ZoneAvailability {
    fun hasZones(homeApplianceId: String): Boolean
}

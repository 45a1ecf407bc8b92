/*
 * Unit formatting for one appliance that can also be shut down.
 */
package com.telvivel.welvirix.app.services.unit_conversion

internal interface HomeApplianceModelUnitContext: UnitFormatting {

    fun shutdown()
}

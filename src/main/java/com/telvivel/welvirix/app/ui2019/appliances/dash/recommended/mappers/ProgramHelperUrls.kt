/*
 * Holds a private path format whose placeholder takes an appliance id.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.mappers

object ProgramHelperUrls {
    private const val PROGRAM_HELPER_URL_FORMAT = "/program-helper-webapp?haId=%s"
}

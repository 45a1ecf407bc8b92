/*
 * Holds a private key string and a web path template whose %s placeholder takes a haId value.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.programhelpertile

object ProgramHelperTileConstants {
    private const val OVEN_ASSISTANT_KEY: String = "OvenAssistant"
    private const val PROGRAM_HELPER_PATH: String = "/program-helper-webapp?haId=%s"
}

/*
 * Builds the program download address, optionally for one appliance id.
 */
package com.telvivel.welvirix.app.programdownload.usecases

interface ProgramDownloadUrl {
    fun execute(haId: String? = null): String
}

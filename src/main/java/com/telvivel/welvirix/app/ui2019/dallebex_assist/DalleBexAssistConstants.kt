/*
 * Directory and file-name prefix that are joined into the catalogue's asset path.
 */
package com.telvivel.welvirix.app.ui2019.dallebex_assist

object DalleBexAssistConstants {
    const val ASSET_PREFIX = "DalleBexAssist"
    const val ASSET_DIRECTORY = "dallebex_assist"
}

/*
 * Substrings searched for in child entry ids to locate preset sub-values.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.prf

enum class ListKey(val value: String) {
    USED("Used"),
    NAME("Name"),
    TEMPERATURE("Temperature"),
    HUMIDITY("Humidity"),
}

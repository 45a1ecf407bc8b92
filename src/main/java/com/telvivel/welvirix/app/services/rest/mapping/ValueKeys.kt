/*
 * Holds two private constants, each equal to its name, visible only inside this object.
 */
package com.telvivel.welvirix.app.services.rest.mapping

object ValueKeys {
    private const val value = "value"
    private const val modificationDate = "modificationDate"
}

/*
 * Holds a single constant whose type string equals its name, CHOICE.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.data

enum class SyviNixType(val type: String) {
    CHOICE("CHOICE")
}

/*
 * Holds only a private zero constant in a companion object.
 */
package com.telvivel.welvirix.app.widgets.dallebex_assist

class DalleBexAssistDefaults {
    companion object {
        private const val NONE = 0
    }
}

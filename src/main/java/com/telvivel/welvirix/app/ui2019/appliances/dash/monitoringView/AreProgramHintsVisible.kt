/*
 * Program hints count as visible whenever the list holds at least one hint.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import com.telvivel.welvirix.app.services.hints.Hint

internal object AreProgramHintsVisible : (List<Hint>) -> Boolean {
    override fun invoke(hints: List<Hint>) = hints.isNotEmpty()
}

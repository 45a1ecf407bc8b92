/*
 * Exposes an observable enum step state and a command to change the step.
 */
package com.telvivel.welvirix.app.ui2019.base

interface StepController<E : Enum<*>> {
    val stepState: StepState<E>
    fun goToStep(nextStep: E)
}

package com.telvivel.welvirix.app.ui2019.pairing

import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.base.StepState
import com.telvivel.welvirix.app.ui2019.base.Titled

/**
 * A pairing screen driven by its step view model: every step the view model emits is handed to
 * navigateToStep, which moves on to the screen of that step.
 */
interface PairingStepAware<E : Enum<*>> : StepController<E>, Titled {

    /**
     * The view model whose steps drive this screen. A screen overrides either this or stepState;
     * each one defaults to the other.
     */
    val stepBaseViewModel: StepState<E>
        get() = stepState

    override val stepState: StepState<E>
        get() = stepBaseViewModel

    override fun goToStep(nextStep: E) = navigateToStep(nextStep)

    fun navigateToStep(nextStep: E?)
}

/*
 * Captures two position ids and, when invoked from a coroutine, passes them in from-to order to
 * the view model's order use case migrate call.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

internal class UpdateApplianceOrderFunction(
    private val model: AppliancesDashViewModel,
    private val fromPositionId: String,
    private val toPositionId: String
) {
    suspend operator fun invoke() {
        model.updateApplianceOrderUC.migrate(fromPositionId, toPositionId)
    }
}

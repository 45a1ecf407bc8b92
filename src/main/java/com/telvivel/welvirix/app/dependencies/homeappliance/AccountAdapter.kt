/*
 * Bridges the persistence layer's current-account use case to the appliance module's
 * GetAccountIdUseCase, passing the one-shot lookup straight through and routing the reactive
 * stream through asFlow.
 */
package com.telvivel.welvirix.app.dependencies.homeappliance

import com.telvivel.welvirix.app.hcpersist.account.usecases.GetCurrentAccountIdUC
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import applianceusecases.GetAccountIdUseCase

internal class AccountAdapter(private val delegate: GetCurrentAccountIdUC) : GetAccountIdUseCase {
    override fun getAccountId() = delegate.getAccountId()

    override fun observeAccountId() = delegate.executeRx().asFlow()
}

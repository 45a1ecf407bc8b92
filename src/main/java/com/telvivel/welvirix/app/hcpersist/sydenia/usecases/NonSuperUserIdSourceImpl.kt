/*
 * Filters an appliance's users to those without the super user flag and returns their ids in
 * repository order.
 */
package com.telvivel.welvirix.app.hcpersist.sydenia.usecases

import app.sydenia.SydeNiaRepository

internal class NonSuperUserIdSourceImpl(private val repo: SydeNiaRepository) : NonSuperUserIdSource {
    override fun getNonSuperUserIds(haId: String): List<String> {
        return repo.getApplianceUsers(haId).filter { !it.isSuperUser }.map { it.hcId }
    }
}

/*
 * Looks up the action handler link for a haId; null means none.
 */
package com.telvivel.welvirix.domain.automaticvitafresh.usecases

interface GetActionHandlerLinkUC {
    fun getActionHandlerLink(haId: String): String?
}

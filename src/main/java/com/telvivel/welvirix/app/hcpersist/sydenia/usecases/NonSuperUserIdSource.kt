/*
 * Supplies the ids of an appliance's users who are not super users.
 */
package com.telvivel.welvirix.app.hcpersist.sydenia.usecases

interface NonSuperUserIdSource {
    fun getNonSuperUserIds(haId: String): List<String>
}

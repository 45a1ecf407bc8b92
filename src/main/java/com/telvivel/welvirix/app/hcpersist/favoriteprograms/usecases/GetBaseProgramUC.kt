/*
 * Declares a flow of base program strings for an appliance command string.
 */
package com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases

import kotlinx.coroutines.flow.Flow

interface GetBaseProgramUC {
    fun observeBaseProgram(haId: String, commandString: String): Flow<String>
}

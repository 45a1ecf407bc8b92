/*
 * Declares access to an appliance list by list key, returned as a program group flow or snapshot.
 */
package com.telvivel.welvirix.core.homeappliance.impl.repositories

import homeappliance.model.ProgramGroup
import kotlinx.coroutines.flow.Flow

interface ListRepo {
    fun observeList(homeApplianceId: String, listKey: String): Flow<ProgramGroup?>

    fun getList(homeApplianceId: String, listKey: String): ProgramGroup?
}

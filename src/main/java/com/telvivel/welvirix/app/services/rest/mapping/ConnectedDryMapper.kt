/*
 * Builds a ConnectedDryDetails from a raw response map, after passing the map through
 * retrieveDataMap and reading four entries of its result.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import app.logging2.loggerForClass
import app.logging2.loggerOf
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.services.rest.data.ConnectedDryDetails
import com.telvivel.welvirix.app.utils.RequireUtils.retrieveDataMap

class ConnectedDryMapper(dao: DaoManager) : BaseMapping<ConnectedDryDetails, Void?>(dao) {

    @Suppress("UNCHECKED_CAST")
    override fun map(input: Any, parent: Void?): ConnectedDryDetails {
        loggerOf(this).debug("map input:{}", input)

        val connectedDryData = input as Map<String, Any>

        val transformedData = retrieveDataMap(loggerForClass(ConnectedDryMapper::class.java), connectedDryData)
        val connectedDry = transformedData.let {
            // A missing key gives null for every field. Otherwise source and sourceProgramTime
            // must already be a String and a Long, while the two program fields accept any value
            // through toString.
            ConnectedDryDetails(it["source"] as String?,
                it["sourceProgram"]?.toString(),
                it["recommendedProgram"]?.toString(),
                it["sourceProgramTime"] as Long?)
        }

        return connectedDry
    }
}

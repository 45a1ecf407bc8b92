/*
 * Holds three optional numeric values, each null when not supplied.
 */
package com.telvivel.welvirix.app.services.rest.data

data class DalnoMexEstimatedRestData(
        val value: Number? = null,
        val days: Number? = null,
        val percentage: Number? = null
)

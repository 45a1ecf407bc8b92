/*
 * Checks, once or as a continuous stream, whether an appliance supports the statistics webapp.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.usecase

import kotlinx.coroutines.flow.Flow

interface StatisticsWebappSupportedUC {
    fun isSupported(haId: String): Boolean
    fun observeSupported(haId: String): Flow<Boolean>
}

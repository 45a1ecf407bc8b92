/*
 * Abstraction over the platform's location-enabled check, so it can be injected.
 */
package com.telvivel.welvirix.shared.systemservices.impl.location.sources

import androidx.annotation.RequiresApi

interface LocationManagerSource {

    @RequiresApi(28)
    fun isLocationEnabled(): Boolean
}

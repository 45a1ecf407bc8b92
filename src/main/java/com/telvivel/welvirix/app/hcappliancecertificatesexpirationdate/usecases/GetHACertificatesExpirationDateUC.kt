/*
 * Contract for reading one appliance's certificate expiration date as a flow of nullable strings.
 */
package com.telvivel.welvirix.app.hcappliancecertificatesexpirationdate.usecases

import kotlinx.coroutines.flow.Flow

interface GetHACertificatesExpirationDateUC {

  fun execute(haId: String): Flow<String?>
}

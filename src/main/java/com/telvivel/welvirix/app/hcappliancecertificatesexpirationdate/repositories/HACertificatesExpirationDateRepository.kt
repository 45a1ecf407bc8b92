/*
 * Contract for looking up a certificates expiration date string by haId, or null.
 */
package com.telvivel.welvirix.app.hcappliancecertificatesexpirationdate.repositories

interface HACertificatesExpirationDateRepository {
    suspend fun getHACertificatesExpirationDate(haId: String): String?
}

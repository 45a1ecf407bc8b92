/*
 * Builds the microsite URL from the backend country value plus micrositePath. It adds a haId query
 * parameter only when an id is given.
 */
package com.telvivel.welvirix.app.programdownload.usecases

import android.net.Uri
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore

private const val micrositePath = "/program-download-microsite"
private const val haIdParam = "haId"

class ProgramDownloadUrlImpl(private val backendService: HubBackendStore) : ProgramDownloadUrl {

    /**
     * Computed once at construction, so later backend country changes are not picked up.
     */
    private val baseUrl = "${backendService.getBackendCountry()}$micrositePath"

    override fun execute(haId: String?): String {
        val uriBuilder = Uri.parse(baseUrl).buildUpon()
        haId?.let { uriBuilder.appendQueryParameter(haIdParam, it) }
        return uriBuilder.toString()
    }
}

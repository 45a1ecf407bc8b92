/*
 * Downloads go through the tracker's fetchWithProgress, whose promise is returned unchanged to
 * report progress, result or error.
 */
package com.telvivel.welvirix.shared.analytics.usecase

import org.jdeferred.Promise
import app.analytics3.AnalyticsTracker

class UrlDownloadUCImpl(private val repository: AnalyticsTracker) : UrlDownloadUC {

    override fun download(url: String): Promise<String?, Error?, Float?> {
        return repository.fetchWithProgress(url)
    }
}

package com.telvivel.welvirix.shared.analytics.usecase

import org.jdeferred.Promise

/**
 * The result arrives as a jdeferred Promise, with progress values reported as Float.
 */
interface UrlDownloadUC {
    /**
     * Downloads data from an URL.
     *
     * @param url        address to fetch data from
     * @return promise with the progress reporting, resolved with a String when download
     * completes successfully, rejected with the error when download fails
     */
    fun download(url: String): Promise<String?, Error?, Float?>
}

/*
 * Loads downtime info as a promise that resolves with the list or rejects with an Error.
 */
package com.telvivel.welvirix.app.services.downtimeinfo

import com.telvivel.welvirix.app.services.downtimeinfo.data.DowntimeInfo
import com.telvivel.welvirix.app.services.error.Error
import org.jdeferred.Promise

interface DowntimeMessageSource {

    /**
    Resolve a list of DowntimeInfo objects.
     */
    fun loadMessages(): Promise<List<DowntimeInfo>, Error, Float>

}

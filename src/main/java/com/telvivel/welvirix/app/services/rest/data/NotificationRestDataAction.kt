/*
 * Holder for a notification action; only key is non-null, the Uris and order are optional.
 */
package com.telvivel.welvirix.app.services.rest.data

import android.net.Uri

class NotificationRestDataAction(
    val title: String?,
    val statusUpdate: Uri?,
    val execution: Uri?,
    val key: String,
    val order: Int?
)

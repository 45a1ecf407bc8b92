/*
 * Declares a file-private request code for Play Services resolution.
 */
package com.telvivel.welvirix.app.services.notifications.remote.firebase

private const val PLAY_SERVICES_REQUEST_CODE = 900

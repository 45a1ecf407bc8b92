/*
 * Contract for producing a presence detection message string.
 */
package com.telvivel.welvirix.domain.userpresencedetection.usecases

interface PresenceDetectionMessageProvider {
    fun getMessage(): String
}

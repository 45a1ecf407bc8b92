/*
 * Four logging levels for the Adobe data source, declared in order from ERROR to VERBOSE.
 */
package com.telvivel.welvirix.shared.analytics.datasource.remote.adobe

enum class AdobeLoggingLevel {
    ERROR,
    WARNING,
    DEBUG,
    VERBOSE
}

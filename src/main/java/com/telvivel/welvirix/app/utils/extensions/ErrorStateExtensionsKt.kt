/*
 * Tells whether an error state is one of six listed parsing, version-mismatch or XML states; null
 * gives false.
 */
package com.telvivel.welvirix.app.utils.extensions

import com.telvivel.welvirix.hcpservice.ErrorState

fun ErrorState?.isConfigurationError() = listOf(
    ErrorState.DDF_PARSING_FAILURE,
    ErrorState.DDF_VERSION_MISMATCH,
    ErrorState.FMF_PARSING_FAILURE,
    ErrorState.FMF_VERSION_MISMATCH,
    ErrorState.INVALID_XML,
    ErrorState.NO_XML_DATUM,
).contains(this)

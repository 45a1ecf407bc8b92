/*
 * Declares the file-private JSON key name for the program regex.
 */
package com.telvivel.welvirix.app.services.rest.mapping

private const val PROGRAM_REGEX_KEY = "programRegex"

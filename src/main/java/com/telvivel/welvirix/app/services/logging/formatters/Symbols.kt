/*
 * Declares a file-private constant that holds a single space character.
 */
package com.telvivel.welvirix.app.services.logging.formatters

private const val SPACE = " "

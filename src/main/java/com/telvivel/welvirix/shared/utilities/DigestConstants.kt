/*
 * Declares the SHA-256 algorithm name as a constant private to this file.
 */
package com.telvivel.welvirix.shared.utilities

private const val algorithm = "SHA-256"

/*
 * Declares a default pod limit of 40, private to this file.
 */
package com.telvivel.welvirix.app.ui2019.appliances.podplanting

private const val DEFAULT_POD_LIMIT = 40

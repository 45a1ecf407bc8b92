/*
 * Declares file-private JSON key names for value, days and percentage.
 */
package com.telvivel.welvirix.app.services.rest.mapping

private const val VALUE = "value"
private const val DAYS = "days"
private const val PERCENTAGE = "percentage"

/*
 * Defines file-private key names for a value entry and its type entry, visible only inside this
 * file.
 */
package com.telvivel.welvirix.app.services.rest.mapping

private const val VALUE_KEY = "value"
private const val TYPE_KEY = "type"

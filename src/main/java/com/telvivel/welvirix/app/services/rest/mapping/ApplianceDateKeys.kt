/*
 * Defines file-private key names for the appliance id and purchase date entries; being private at
 * top level, they are visible only inside this file.
 */
package com.telvivel.welvirix.app.services.rest.mapping

private const val haIdKey = "haId"
private const val purchaseDateKey = "purchaseDate"

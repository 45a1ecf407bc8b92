/*
 * Private string ids for the service prefixed "02" and its characteristics.
 */
package com.telvivel.welvirix.btmgateway.bt.service

private const val PREFIX = "02"
private const val ID_0201 = "0201"
private const val ID_0202 = "0202"
private const val ID_0203 = "0203"
private const val ID_02FF = "02FF"

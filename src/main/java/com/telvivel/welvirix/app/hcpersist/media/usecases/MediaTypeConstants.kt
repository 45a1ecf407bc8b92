package com.telvivel.welvirix.app.hcpersist.media.usecases

/**
 * Media type name of the oven appliance.
 */
private const val OVEN = "oven"

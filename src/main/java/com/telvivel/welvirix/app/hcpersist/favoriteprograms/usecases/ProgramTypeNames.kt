package com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases

/**
 * Holds program type names.
 */
private const val SETTING_TYPE = "Setting"
/**
 * Both constants are private to this file, so other files cannot use them.
 */
private const val PROGRAM_TYPE = "Program"

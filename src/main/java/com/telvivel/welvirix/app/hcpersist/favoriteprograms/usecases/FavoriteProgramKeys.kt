package com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases

/**
 * Holds keys for favorite program handling.
 */
private const val FAVORITE_PROGRAM_PREFIX = "BSH.Common.Program.Favorite."

/*
 * Holds the key prefix that marks a program key as a favorite.
 */
package com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases

private const val FAVORITE_PROGRAM_PREFIX = "BSH.Common.Program.Favorite."

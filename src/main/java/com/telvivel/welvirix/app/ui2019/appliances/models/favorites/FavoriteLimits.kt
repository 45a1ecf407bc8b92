/*
 * Caps favorites at 30; the constant is private to this file.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

private const val MAX_FAVORITES = 30

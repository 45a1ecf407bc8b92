/*
 * Declares one private constant flag, visible only within this file.
 */
package com.telvivel.welvirix.app.widgets

private const val ENABLED = true

/*
 * File-level constants: an enabled default, private to this file, and index zero.
 */
package com.telvivel.welvirix.app.widgets.chipcontrol

private const val defaultEnabled: Boolean = true
    const val defaultIndex: Int = 0

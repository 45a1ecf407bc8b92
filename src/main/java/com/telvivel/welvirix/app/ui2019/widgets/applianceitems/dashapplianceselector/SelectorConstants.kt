/*
 * Keeps a private overlay alpha value for use within this file.
 */
package com.telvivel.welvirix.app.ui2019.widgets.applianceitems.dashapplianceselector

private const val OVERLAY_ALPHA = 0.15f

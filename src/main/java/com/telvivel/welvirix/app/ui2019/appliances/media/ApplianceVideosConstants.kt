/*
 * Declares a file-private string tag and a public item limit of seven.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

private const val LOG_TAG = "ApplianceVideosVMImpl.getAllVideoMedia"
const val MAX_ITEMS = 7

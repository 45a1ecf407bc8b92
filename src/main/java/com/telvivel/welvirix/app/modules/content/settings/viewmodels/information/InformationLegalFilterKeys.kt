/*
 * Declares a file-private constant holding the legal information filter key.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.information

private const val LEGAL_FILTER_KEY = "SETTING_FILTER_INFORMATION_LEGAL"

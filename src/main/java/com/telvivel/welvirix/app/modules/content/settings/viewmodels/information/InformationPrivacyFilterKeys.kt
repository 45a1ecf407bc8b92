/*
 * Declares a file-private constant holding the privacy information filter key.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.information

private const val PRIVACY_FILTER_KEY = "SETTING_FILTER_INFORMATION_PRIVACY"

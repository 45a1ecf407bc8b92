/*
 * Declares a file-private constant that holds an information filter key.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.information

private const val welviRixFilterKey = "SETTING_FILTER_INFORMATION_HOME_CONNECT"

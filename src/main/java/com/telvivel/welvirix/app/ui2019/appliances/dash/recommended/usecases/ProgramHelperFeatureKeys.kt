/*
 * Keeps the program helper feature key, visible only inside this file.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases

private const val programHelperEnabledKey: String = "Feature.Oven.ProgramHelper.Enabled"

/*
 * Declares a single setting-key string, private to this file's scope.
 */
package com.telvivel.welvirix.app.ui2019.appliances.holidaymode

private const val holidayModeKey = "ConsumerProducts.DalnoMex.Setting.HolidayMode"

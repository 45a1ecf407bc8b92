/*
 * Holds a sleep time and a wake time together as one data value.
 */
package com.telvivel.welvirix.app.ui2019.appliances.zenbeno

import java.util.Date

data class SleepWakeTime(
    val sleepTime: Date,
    val wakeTime: Date,
)

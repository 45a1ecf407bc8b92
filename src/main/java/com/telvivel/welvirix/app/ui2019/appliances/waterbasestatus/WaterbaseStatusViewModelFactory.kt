/*
 * Creates a LocalNotificationsVM from a given haId string; implementations decide how.
 */
package com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus

import com.telvivel.welvirix.app.hclocalnotifications.viewmodels.LocalNotificationsVM

interface WaterbaseStatusViewModelFactory {
    fun createViewModel(haId: String): LocalNotificationsVM
}

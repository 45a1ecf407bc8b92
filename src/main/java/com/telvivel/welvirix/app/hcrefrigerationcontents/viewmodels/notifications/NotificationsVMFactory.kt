/*
 * Declares how a notifications view model is built for one home appliance, from extra notification
 * use cases, its optional type and its id.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.notifications

import com.telvivel.welvirix.app.hclocalnotifications.usecases.GetNotificationsUC
import com.telvivel.welvirix.app.hclocalnotifications.viewmodels.LocalNotificationsVM

interface NotificationsVMFactory {
    fun createNotificationsVM(
        additionalGetNotificationsUseCases:
        List<GetNotificationsUC>, haType: String?, haId: String
    ): LocalNotificationsVM
}

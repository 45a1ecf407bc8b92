package com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.notifications

import com.telvivel.welvirix.app.AppBootstrapper

/**
 * This class provides an application-specific instance of a notification VM factory.
 */
class AppNotificationsVMFactoryProvider : NotificationsVMFactoryProvider {
    /**
     * Method to get an application-specific instance of a notification VM factory.
     */
    override fun getNotificationsVMFactory(): NotificationsVMFactory {
        // Reads the factory from the bootstrapper on each call, so nothing is cached here.
        return AppBootstrapper.getInstance().notificationVMFactory
    }
}

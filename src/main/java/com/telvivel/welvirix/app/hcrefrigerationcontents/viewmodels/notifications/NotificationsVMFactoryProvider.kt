package com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.notifications

/**
 * Interface to provide a NotificationsVMFactory.
 */
interface NotificationsVMFactoryProvider {
    /**
     * Implementations decide which factory instance callers receive.
     */
    fun getNotificationsVMFactory(): NotificationsVMFactory
}

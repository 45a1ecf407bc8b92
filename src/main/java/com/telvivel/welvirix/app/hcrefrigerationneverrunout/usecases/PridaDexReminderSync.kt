package com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases

/**
 * Allows to start sync for PridaDexReminder object
 */
interface PridaDexReminderSync {
    /**
     * Allows to start sync process
     */
    fun sync()
}

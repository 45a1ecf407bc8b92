/*
 * Declares a single operation, updateAll, which takes no arguments and returns nothing.
 */
package com.telvivel.welvirix.app.hcpersist.media.usecases

interface UpdateAllMediaUC {
    fun updateAll()
}

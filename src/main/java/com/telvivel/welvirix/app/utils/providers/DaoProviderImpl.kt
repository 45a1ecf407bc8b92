/*
 * Supplies the DaoManager held by the AppBootstrapper singleton, read again on every provide()
 * call.
 */
package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.DependencyProvider

class DaoProviderImpl : DependencyProvider {

    override fun provide(): DaoManager = AppBootstrapper.getInstance().dao
}

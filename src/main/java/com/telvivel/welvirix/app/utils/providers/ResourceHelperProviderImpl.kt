/*
 * Returns the AppBootstrapper singleton's ResourceHelper, looked up on every call instead of
 * stored.
 */
package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.utils.ResourceHelper

class ResourceHelperProviderImpl : ResourceHelperProvider {
    override fun getResourceHelper(): ResourceHelper = AppBootstrapper.getInstance().resourceHelper
}

package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.utils.ResourceHelper

/**
 * @deprecated to be replaced with StringAppValue
 */
@Deprecated("Use StringAppValue instead.")
interface ResourceHelperProvider {
    /**
     * The app implementation returns the bootstrapper's shared helper on every call.
     */
    fun getResourceHelper(): ResourceHelper

}

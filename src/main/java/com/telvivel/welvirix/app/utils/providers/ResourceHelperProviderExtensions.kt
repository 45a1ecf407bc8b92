package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.utils.ResourceHelper

/** The current resource helper, in the property form that Kotlin callers read it in. */
val ResourceHelperProvider.resourceHelper: ResourceHelper
    get() = getResourceHelper()

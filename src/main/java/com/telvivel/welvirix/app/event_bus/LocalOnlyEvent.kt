package com.telvivel.welvirix.app.event_bus

import com.telvivel.welvirix.app.utils.RuntimeAnnotation

/**
 * Internal only.
 */
@RuntimeAnnotation
open class LocalOnlyEvent(val locally: Boolean) : Event2

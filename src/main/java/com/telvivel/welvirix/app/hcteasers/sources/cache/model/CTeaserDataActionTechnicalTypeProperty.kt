/*
 * Reads and writes the technicalType string of a CTeaser.Data.Action for callers that hold the
 * receiver only as Any?.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
@PublishedApi internal object CTeaserDataActionTechnicalTypeProperty : MutablePropertyReference1Impl(CTeaser.Data.Action::class.java,"technicalType","getTechnicalType()Ljava/lang/String;",0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as CTeaser.Data.Action).technicalType
    }

    override fun set(receiver: Any?, value: Any?) {
        // A receiver of another type or a null value fails its cast and throws.
        receiver as CTeaser.Data.Action
        receiver.technicalType = value as String
    }
}

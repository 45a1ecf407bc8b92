/*
 * Reads and writes the technicalType string of a CTeaser.Data.Resource for callers holding the
 * receiver only as Any?.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
@PublishedApi internal object CTeaserDataResourceTechnicalTypeProperty : MutablePropertyReference1Impl(CTeaser.Data.Resource::class.java,"technicalType","getTechnicalType()Ljava/lang/String;",0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as CTeaser.Data.Resource).technicalType
    }

    /**
     * Casts receiver first, then value; either failing throws and leaves technicalType unchanged.
     */
    override fun set(receiver: Any?, value: Any?) {
        receiver as CTeaser.Data.Resource
        receiver.technicalType = value as String
    }
}

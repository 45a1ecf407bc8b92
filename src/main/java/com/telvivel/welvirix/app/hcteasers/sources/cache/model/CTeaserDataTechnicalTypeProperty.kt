/*
 * Reads and writes the technicalType string of a CTeaser.Data for callers holding the receiver
 * only as Any?.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
@PublishedApi internal object CTeaserDataTechnicalTypeProperty : MutablePropertyReference1Impl(CTeaser.Data::class.java,"technicalType","getTechnicalType()Ljava/lang/String;",0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as CTeaser.Data).technicalType
    }

    /**
     * Casts receiver first, then value; a failure of either throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        receiver as CTeaser.Data
        receiver.technicalType = value as String
    }
}

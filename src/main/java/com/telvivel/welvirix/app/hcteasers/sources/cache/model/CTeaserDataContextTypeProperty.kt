/*
 * Reads and writes the contextType string of a CTeaser.Data for callers holding the receiver only
 * as Any?.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
@PublishedApi internal object CTeaserDataContextTypeProperty : MutablePropertyReference1Impl(CTeaser.Data::class.java,"contextType","getContextType()Ljava/lang/String;",0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as CTeaser.Data).contextType
    }

    /**
     * Casts receiver first, then value; a failure of either throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        receiver as CTeaser.Data
        receiver.contextType = value as String
    }
}

/*
 * Reads and writes a CTeaser's teaserStyle string for callers holding the receiver as Any?.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
@PublishedApi internal object CTeaserTeaserStyleProperty : MutablePropertyReference1Impl(CTeaser::class.java,"teaserStyle","getTeaserStyle()Ljava/lang/String;",0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as CTeaser).teaserStyle
    }

    /**
     * Casts receiver first, then value; a failure of either throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        receiver as CTeaser
        receiver.teaserStyle = value as String
    }
}

/*
 * Reads and writes the kind string of a CTeaser.Data.Resource for callers holding the receiver
 * only as Any?.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
@PublishedApi internal object CTeaserDataResourceKindProperty : MutablePropertyReference1Impl(CTeaser.Data.Resource::class.java,"kind","getKind()Ljava/lang/String;",0) {
    /**
     * A receiver of any other type makes get throw.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as CTeaser.Data.Resource).kind
    }

    override fun set(receiver: Any?, value: Any?) {
        receiver as CTeaser.Data.Resource
        receiver.kind = value as String
    }
}

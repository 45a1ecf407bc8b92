/*
 * Reads and writes a CTeaser's identifier string for callers holding the receiver as Any?.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
@PublishedApi internal object CTeaserIdentifierProperty : MutablePropertyReference1Impl(CTeaser::class.java,"identifier","getIdentifier()Ljava/lang/String;",0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as CTeaser).identifier
    }

    override fun set(receiver: Any?, value: Any?) {
        receiver as CTeaser
        // A null value or a non-string value fails this cast and throws.
        receiver.identifier = value as String
    }
}

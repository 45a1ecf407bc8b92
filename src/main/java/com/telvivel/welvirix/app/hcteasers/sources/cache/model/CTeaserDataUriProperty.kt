/*
 * Reads and writes the uri string of a CTeaser.Data for callers holding the receiver only as Any?.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
@PublishedApi internal object CTeaserDataUriProperty : MutablePropertyReference1Impl(CTeaser.Data::class.java,"uri","getUri()Ljava/lang/String;",0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as CTeaser.Data).uri
    }

    override fun set(receiver: Any?, value: Any?) {
        receiver as CTeaser.Data
        // A null value fails this cast and throws.
        receiver.uri = value as String
    }
}

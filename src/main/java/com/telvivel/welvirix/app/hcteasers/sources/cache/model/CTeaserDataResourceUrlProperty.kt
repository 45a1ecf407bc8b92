/*
 * Reads and writes the url string of a CTeaser.Data.Resource for callers holding the receiver only
 * as Any?.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
@PublishedApi internal object CTeaserDataResourceUrlProperty : MutablePropertyReference1Impl(CTeaser.Data.Resource::class.java,"url","getUrl()Ljava/lang/String;",0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as CTeaser.Data.Resource).url
    }

    override fun set(receiver: Any?, value: Any?) {
        receiver as CTeaser.Data.Resource
        // A null value fails this cast and throws.
        receiver.url = value as String
    }
}

/*
 * Reads and writes a CTeaser's lastModified Long for callers holding the receiver as Any?.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
@PublishedApi internal object CTeaserLastModifiedProperty : MutablePropertyReference1Impl(CTeaser::class.java,"lastModified","getLastModified()J",0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as CTeaser).lastModified
    }

    override fun set(receiver: Any?, value: Any?) {
        receiver as CTeaser
        // Any Number is accepted and truncated: an Int 5 stores 5L, a Double 3.9 stores 3.
        receiver.lastModified = (value as Number).toLong()
    }
}

/*
 * Reads and writes a CTeaser's nullable end Long for callers holding the receiver as Any?.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
@PublishedApi internal object CTeaserEndProperty : MutablePropertyReference1Impl(CTeaser::class.java,"end","getEnd()Ljava/lang/Long;",0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as CTeaser).end
    }

    override fun set(receiver: Any?, value: Any?) {
        receiver as CTeaser
        // Null is accepted; an Int such as 5 fails this cast.
        receiver.end = value as Long?
    }
}

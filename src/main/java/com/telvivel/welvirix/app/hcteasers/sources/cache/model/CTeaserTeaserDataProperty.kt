/*
 * Reads and writes a CTeaser's nullable teaserData, a CTeaser.Data, for callers holding the
 * receiver as Any?.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
@PublishedApi internal object CTeaserTeaserDataProperty : MutablePropertyReference1Impl(CTeaser::class.java,"teaserData","getTeaserData()Lcom/telvivel/welvirix/app/hcteasers/sources/cache/model/CTeaser\$Data;",0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as CTeaser).teaserData
    }

    override fun set(receiver: Any?, value: Any?) {
        receiver as CTeaser
        // Null is accepted and stored; a value of any other type fails the cast.
        receiver.teaserData = value as CTeaser.Data?
    }
}

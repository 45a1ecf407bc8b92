/*
 * Reads and writes the title string of a CTeaser.Data for callers holding the receiver only as
 * Any?.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
@PublishedApi internal object CTeaserDataTitleProperty : MutablePropertyReference1Impl(CTeaser.Data::class.java,"title","getTitle()Ljava/lang/String;",0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as CTeaser.Data).title
    }

    override fun set(receiver: Any?, value: Any?) {
        receiver as CTeaser.Data
        // A null value fails this cast and throws.
        receiver.title = value as String
    }
}

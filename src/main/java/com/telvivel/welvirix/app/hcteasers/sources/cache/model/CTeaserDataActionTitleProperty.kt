/*
 * Reads and writes the title string of a CTeaser.Data.Action for callers that hold the receiver
 * only as Any?.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
@PublishedApi internal object CTeaserDataActionTitleProperty : MutablePropertyReference1Impl(CTeaser.Data.Action::class.java,"title","getTitle()Ljava/lang/String;",0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as CTeaser.Data.Action).title
    }

    override fun set(receiver: Any?, value: Any?) {
        receiver as CTeaser.Data.Action
        // A null value fails this cast and throws, leaving title unchanged.
        receiver.title = value as String
    }
}

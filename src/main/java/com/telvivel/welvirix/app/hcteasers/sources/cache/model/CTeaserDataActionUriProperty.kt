/*
 * Reads and writes the uri string of a CTeaser.Data.Action for callers holding the receiver only
 * as Any?.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
@PublishedApi internal object CTeaserDataActionUriProperty : MutablePropertyReference1Impl(CTeaser.Data.Action::class.java,"uri","getUri()Ljava/lang/String;",0) {
    /**
     * A receiver of any other type makes get throw.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as CTeaser.Data.Action).uri
    }

    override fun set(receiver: Any?, value: Any?) {
        receiver as CTeaser.Data.Action
        receiver.uri = value as String
    }
}

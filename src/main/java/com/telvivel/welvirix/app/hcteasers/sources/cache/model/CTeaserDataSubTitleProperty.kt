/*
 * Reads and writes the subTitle string of a CTeaser.Data for callers holding the receiver only as
 * Any?.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
@PublishedApi internal object CTeaserDataSubTitleProperty : MutablePropertyReference1Impl(CTeaser.Data::class.java,"subTitle","getSubTitle()Ljava/lang/String;",0) {
    /**
     * A receiver of any other type makes get throw.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as CTeaser.Data).subTitle
    }

    override fun set(receiver: Any?, value: Any?) {
        receiver as CTeaser.Data
        receiver.subTitle = value as String
    }
}

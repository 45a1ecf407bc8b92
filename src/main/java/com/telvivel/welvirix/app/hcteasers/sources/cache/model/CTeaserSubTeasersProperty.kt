/*
 * Reads and writes a CTeaser's subTeasers RealmList of CTeaser.SubTeaser for callers holding the
 * receiver as Any?.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
@PublishedApi internal object CTeaserSubTeasersProperty : MutablePropertyReference1Impl(CTeaser::class.java,"subTeasers","getSubTeasers()Lio/realm/kotlin/types/RealmList;",0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as CTeaser).subTeasers
    }

    override fun set(receiver: Any?, value: Any?) {
        receiver as CTeaser
        // Only the RealmList type is checked here, not that its elements are SubTeaser objects.
        receiver.subTeasers = value as RealmList<CTeaser.SubTeaser>
    }
}

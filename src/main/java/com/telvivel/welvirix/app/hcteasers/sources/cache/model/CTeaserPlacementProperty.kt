/*
 * Reads and writes a CTeaser's placement RealmList of strings for callers holding the receiver as
 * Any?.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
@PublishedApi internal object CTeaserPlacementProperty : MutablePropertyReference1Impl(CTeaser::class.java,"placement","getPlacement()Lio/realm/kotlin/types/RealmList;",0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as CTeaser).placement
    }

    override fun set(receiver: Any?, value: Any?) {
        receiver as CTeaser
        // Only the RealmList type is checked, not its element type.
        receiver.placement = value as RealmList<String>
    }
}

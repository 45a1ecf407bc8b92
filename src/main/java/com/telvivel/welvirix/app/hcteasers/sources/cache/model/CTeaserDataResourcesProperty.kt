/*
 * Reads and writes the resources RealmList of a CTeaser.Data for callers holding the receiver only
 * as Any?.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
@PublishedApi internal object CTeaserDataResourcesProperty : MutablePropertyReference1Impl(CTeaser.Data::class.java,"resources","getResources()Lio/realm/kotlin/types/RealmList;",0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as CTeaser.Data).resources
    }

    override fun set(receiver: Any?, value: Any?) {
        receiver as CTeaser.Data
        // The cast checks only that value is a RealmList, not its element type.
        receiver.resources = value as RealmList<CTeaser.Data.Resource>
    }
}

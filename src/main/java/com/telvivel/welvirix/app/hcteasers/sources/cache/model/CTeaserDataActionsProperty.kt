/*
 * Reads and writes the actions RealmList of a CTeaser.Data for callers holding the receiver as
 * Any?.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
@PublishedApi internal object CTeaserDataActionsProperty : MutablePropertyReference1Impl(CTeaser.Data::class.java,"actions","getActions()Lio/realm/kotlin/types/RealmList;",0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as CTeaser.Data).actions
    }

    override fun set(receiver: Any?, value: Any?) {
        receiver as CTeaser.Data
        // The cast checks only that value is a RealmList, not its element type.
        receiver.actions = value as RealmList<CTeaser.Data.Action>
    }
}

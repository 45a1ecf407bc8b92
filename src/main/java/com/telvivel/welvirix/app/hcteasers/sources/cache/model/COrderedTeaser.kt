/*
 * Realm-persisted record that pairs a placement string with an ordered list of cached teasers.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

open class COrderedTeaser(
    var placement: String,
    var teasers: RealmList<CTeaser>
) : RealmObject {
    /**
     * Empty constructor for Realm, defaulting to a blank placement and an empty teaser list.
     */
    constructor() : this("", realmListOf())
}

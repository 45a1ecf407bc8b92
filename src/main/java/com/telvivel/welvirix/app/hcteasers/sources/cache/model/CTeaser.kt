/*
 * Defines the Realm-persisted shape of a cached teaser: a CTeaser holds its time fields, placement
 * and style strings, an optional Data block and a list of SubTeaser entries. SubTeaser repeats the
 * same fields except subTeasers, so nesting stops one level down. Data carries text, a uri and
 * lists of Action and Resource objects. Every class has a no-argument constructor that fills in
 * empty strings, zero, null and empty RealmLists, which Realm Kotlin needs to create instances
 * when reading.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache.model

import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

/**
 * CTeaser Realm Model
 */
class CTeaser(
    var identifier: String,
    var lastModified: Long,
    var start: Long?,
    var end: Long?,
    var placement: RealmList<String>,
    var teaserStyle: String,
    var teaserData: Data?,
    var subTeasers: RealmList<SubTeaser>,
    var haIds: RealmList<String>
) : RealmObject {

    /**
     * Has no subTeasers field, so a sub-teaser cannot hold further sub-teasers.
     */
    class SubTeaser(
        var identifier: String,
        var lastModified: Long,
        var start: Long?,
        var end: Long?,
        var placement: RealmList<String>,
        var teaserStyle: String,
        var teaserData: Data?,
        var haIds: RealmList<String>
    ) : RealmObject {

        /**
         * start and end default to null, and each list is a new unmanaged RealmList.
         */
        constructor() : this(identifier = "", lastModified = 0.toLong(), start = null, end = null, placement = io.realm.kotlin.ext.realmListOf<String>(), teaserStyle = "", teaserData = null, haIds = io.realm.kotlin.ext.realmListOf<String>())
    }

    class Data(
        var locale: String,
        var contextType: String?,
        var title: String,
        var subTitle: String?,
        var technicalType: String,
        var uri: String,
        var actions: RealmList<Action>,
        var resources: RealmList<Resource>
    ) : RealmObject {

        constructor() : this(locale = "", contextType = null, title = "", subTitle = null, technicalType = "", uri = "", actions = io.realm.kotlin.ext.realmListOf<Action>(), resources = io.realm.kotlin.ext.realmListOf<Resource>())

        class Action(
            var title: String,
            var technicalType: String,
            var uri: String
        ) : RealmObject {

            constructor() : this(title = "", technicalType = "", uri = "")
        }

        class Resource(
            var kind: String,
            var technicalType: String,
            var url: String
        ) : RealmObject {

            constructor() : this(kind = "", technicalType = "", url = "")
        }
    }

    /**
     * lastModified defaults to 0L and teaserData to null, so readers must handle a teaser without
     * Data.
     */
    constructor() : this(identifier = "", lastModified = 0.toLong(), start = null, end = null, placement = io.realm.kotlin.ext.realmListOf<String>(), teaserStyle = "", teaserData = null, subTeasers = io.realm.kotlin.ext.realmListOf<SubTeaser>(), haIds = io.realm.kotlin.ext.realmListOf<String>())
}

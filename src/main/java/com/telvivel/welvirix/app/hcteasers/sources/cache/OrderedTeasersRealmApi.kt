package com.telvivel.welvirix.app.hcteasers.sources.cache

import com.telvivel.welvirix.app.hcteasers.sources.cache.model.COrderedTeaser
import com.telvivel.welvirix.app.hcteasers.sources.cache.model.CTeaser
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import realmext.toRealmTemplate

@RuntimeAnnotation
class OrderedTeasersRealmApi(cachePath: String) {

    private val schemaClasses = setOf(
        COrderedTeaser::class,
        CTeaser::class,
        CTeaser.SubTeaser::class,
        CTeaser.Data::class,
        CTeaser.Data.Action::class,
        CTeaser.Data.Resource::class
    )

    private val realmConfig = RealmConfiguration.Builder(schemaClasses)
        .S()
        .T(cachePath)
        .y("orderedteasers.realm")
        .a()

    private val realm = Realm.f(realmConfig)

    suspend fun deleteOrderedTeasers() {
        realm.write {
            a()
        }
    }

    suspend fun setOrderedTeasers(orderedTeasers: Map<String, List<CTeaser>>) {
        // The block runs as one Realm write transaction, so a() and the copies commit together or
        // not at all.
        realm.write {
            a()
            // Map keys are unique, so each placement is written once.
            orderedTeasers.forEach { (placement, teasers) ->
                copyToRealm(COrderedTeaser(placement, teasers.toRealmTemplate()))
            }
        }
    }

    fun getOrderedTeasers(): Flow<Map<String, List<CTeaser>>> {
        // TRUEPREDICATE matches every stored COrderedTeaser.
        return realm.query(COrderedTeaser::class, "TRUEPREDICATE")
            .d()
            .map { change ->
                change.a().toList()
            }.map {
                // associate keeps the last entry for a repeated placement, so any duplicate
                // placements collapse to one list.
                it.associate { teaser -> teaser.placement to teaser.teasers }
            }
    }
}

/*
 * Caches teasers grouped by placement in a Realm database under the given directory, storing one
 * COrderedTeaser record per placement. Writers replace the whole cache in a single transaction,
 * and readers get a flow that re-emits the full placement map whenever stored records change.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache

import com.telvivel.welvirix.app.hcteasers.sources.cache.model.COrderedTeaser
import com.telvivel.welvirix.app.hcteasers.sources.cache.model.CTeaser
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import io.realm.kotlin.ext.toRealmList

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
        .deleteRealmIfMigrationNeeded()
        .directory(cachePath)
        .name("orderedteasers.realm")
        .build()

    private val realm = Realm.open(realmConfig)

    suspend fun deleteOrderedTeasers() {
        realm.write {
            deleteAll()
        }
    }

    suspend fun setOrderedTeasers(orderedTeasers: Map<String, List<CTeaser>>) {
        realm.write {
            // Clearing in the same write drops placements missing from the new map, and readers
            // never see old and new entries mixed.
            deleteAll()
            orderedTeasers.forEach { (placement, teasers) ->
                copyToRealm(COrderedTeaser(placement, teasers.toRealmList()))
            }
        }
    }

    fun getOrderedTeasers(): Flow<Map<String, List<CTeaser>>> {
        // TRUEPREDICATE matches every stored record.
        return realm.query(COrderedTeaser::class, "TRUEPREDICATE")
            .asFlow()
            .map { change ->
                change.list.toList()
            }.map {
                // If two records share a placement, associate keeps the later one.
                it.associate { teaser -> teaser.placement to teaser.teasers }
            }
    }
}

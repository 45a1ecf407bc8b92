// Stand-in for RealmQuery of Realm Kotlin (see io/realm/kotlin/Realm.kt). Only the query the app
// passes, TRUEPREDICATE (every object of the class), and asFlow: the results now and after each write.
package io.realm.kotlin.query

import io.realm.kotlin.Objects
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.types.RealmObject
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RealmQuery<T : RealmObject> internal constructor(private val objects: Flow<Objects>, private val clazz: KClass<T>, query: String) {
    init {
        require(query.trim() == "TRUEPREDICATE") { "Unsupported query: $query" }
    }

    @Suppress("UNCHECKED_CAST")
    fun asFlow(): Flow<ResultsChange<T>> = objects.map { ResultsChange(it[clazz].orEmpty() as List<T>) }
}

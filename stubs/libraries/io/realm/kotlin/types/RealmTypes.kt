// Stand-in for the model types of Realm Kotlin (see io/realm/kotlin/Realm.kt): the object marker,
// the list type of model fields and the timestamp type.
package io.realm.kotlin.types

interface RealmObject

interface RealmList<E> : MutableList<E>

interface RealmInstant {
    val epochSeconds: Long
    val nanosecondsOfSecond: Int
}

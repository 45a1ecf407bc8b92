// Stand-in for ResultsChange of Realm Kotlin (see io/realm/kotlin/Realm.kt): the results of a query
// at one moment.
package io.realm.kotlin.notifications

class ResultsChange<T>(val list: List<T>)

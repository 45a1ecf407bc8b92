/*
 * Holds a nullable profile group key and name; adding stays allowed unless false is passed.
 */
package com.telvivel.welvirix.app.services.rest.data

class FavoriteProfileMetaData(
    val addingPossible: Boolean = true,
    val profileGroupKey: String?,
    val profileName: String?) {
}

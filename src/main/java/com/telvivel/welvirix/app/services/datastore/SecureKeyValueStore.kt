/*
 * Contract for a string-only secure store: write, read, check and delete by key, plus a read whose
 * default comes from a lambda.
 */
package com.telvivel.welvirix.app.services.datastore

interface SecureKeyValueStore {
    fun delete(key: String)

    fun putString(key: String, value: String?)

    fun contains(key: String): Boolean

    fun readString(key: String): String?

    fun getStringOrDefault(key: String, getDefaultValue: () -> String): String
}

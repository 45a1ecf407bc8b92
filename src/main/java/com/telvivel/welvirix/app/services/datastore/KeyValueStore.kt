package com.telvivel.welvirix.app.services.datastore

import rx.Observable

/**
 * Each value type pairs a get with a caller default, a read without one, and observe variants
 * returning Observable. The Boolean read without a default, readBoolean, sits among the String
 * methods.
 */
interface KeyValueStore {
    fun contains(key: String): Boolean
    /**
     * Removes the key; returns nothing.
     */
    fun delete(key: String)

    //Int
    fun getInt(key: String, defaultValue: Int): Int

    fun observeIntWithDefault(key: String, defaultValue: Int): Observable<Int>

    fun observeInt(key: String): Observable<Int>

    fun putInt(key: String, value: Int)

    fun readInt(key: String): Int

    //Long
    fun getLong(key: String, defaultValue: Long): Long

    fun observeLongWithDefault(key: String, defaultValue: Long): Observable<Long>

    fun observeLong(key: String): Observable<Long>

    fun putLong(key: String, value: Long)

    fun readLong(key: String): Long

    //Float
    fun getFloat(key: String, defaultValue: Float): Float

    fun observeFloatWithDefault(key: String, defaultValue: Float): Observable<Float>

    fun observeFloat(key: String): Observable<Float>

    fun putFloat(key: String, value: Float)

    fun readFloat(key: String): Float

    //Boolean
    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun observeBooleanWithDefault(key: String, defaultValue: Boolean): Observable<Boolean>

    fun observeBoolean(key: String): Observable<Boolean>

    fun putBoolean(key: String, value: Boolean)

    //String
    fun getString(key: String, defaultValue: String?): String?

    fun observeStringWithDefault(key: String, defaultValue: String?): Observable<String>

    fun observeString(key: String): Observable<String>

    /**
     * Accepts null, like putStringSet, so stored strings and sets may be nullable.
     */
    fun putString(key: String, value: String?)

    fun readString(key: String): String?

    fun readBoolean(key: String): Boolean

    //Set
    fun getStringSet(key: String, defaultValue: Set<String>?): Set<String>?

    fun observeStringSet(key: String, defaultValue: Set<String>?): Observable<Set<String>>

    fun observeStringSet(key: String): Observable<Set<String>>

    fun putStringSet(key: String, value: Set<String>?)

    fun readStringSet(key: String): Set<String>?

    fun getAllKeys(): List<String>
}

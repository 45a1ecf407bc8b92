package com.telvivel.welvirix.app.services.datastore

import android.content.SharedPreferences
import rx.Emitter
import rx.Observable

/**
 * [KeyValueStore] on the app's shared preferences. The observe methods emit the current value on
 * subscription and then every change of the key; the variants without a default emit what their
 * read returns while the key is absent.
 */
class KeyValueStoreImpl(private val preferences: SharedPreferences) : KeyValueStore {

    override fun contains(key: String): Boolean = preferences.contains(key)

    override fun delete(key: String) {
        preferences.edit().remove(key).apply()
    }

    // The Boolean read (false while absent), as readInt and readString are: its callers read a
    // setting with it; delete removes a key.
    override fun readBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    override fun getAllKeys(): List<String> = preferences.all.keys.toList()

    //Int
    override fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    override fun observeIntWithDefault(key: String, defaultValue: Int): Observable<Int> =
        observe(key) { getInt(key, defaultValue) }

    override fun observeInt(key: String): Observable<Int> = observe(key) { readInt(key) }

    override fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    override fun readInt(key: String): Int = preferences.getInt(key, 0)

    //Long
    override fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    override fun observeLongWithDefault(key: String, defaultValue: Long): Observable<Long> =
        observe(key) { getLong(key, defaultValue) }

    override fun observeLong(key: String): Observable<Long> = observe(key) { readLong(key) }

    override fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    override fun readLong(key: String): Long = preferences.getLong(key, 0L)

    //Float
    override fun getFloat(key: String, defaultValue: Float): Float = preferences.getFloat(key, defaultValue)

    override fun observeFloatWithDefault(key: String, defaultValue: Float): Observable<Float> =
        observe(key) { getFloat(key, defaultValue) }

    override fun observeFloat(key: String): Observable<Float> = observe(key) { readFloat(key) }

    override fun putFloat(key: String, value: Float) {
        preferences.edit().putFloat(key, value).apply()
    }

    override fun readFloat(key: String): Float = preferences.getFloat(key, 0f)

    //Boolean
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    override fun observeBooleanWithDefault(key: String, defaultValue: Boolean): Observable<Boolean> =
        observe(key) { getBoolean(key, defaultValue) }

    override fun observeBoolean(key: String): Observable<Boolean> =
        observe(key) { preferences.getBoolean(key, false) }

    override fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    //String
    override fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

    override fun observeStringWithDefault(key: String, defaultValue: String?): Observable<String> =
        observe(key) { getString(key, defaultValue) }

    override fun observeString(key: String): Observable<String> =
        observe(key) { readString(key) }

    override fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    override fun readString(key: String): String? = preferences.getString(key, null)

    //Set
    // A copy that the caller may change and put back (the preferences' own set must stay as it is).
    override fun getStringSet(key: String, defaultValue: Set<String>?): Set<String>? =
        preferences.getStringSet(key, defaultValue)?.toMutableSet()

    override fun observeStringSet(key: String, defaultValue: Set<String>?): Observable<Set<String>> =
        observe(key) { getStringSet(key, defaultValue) }

    override fun observeStringSet(key: String): Observable<Set<String>> =
        observe(key) { readStringSet(key) }

    override fun putStringSet(key: String, value: Set<String>?) {
        preferences.edit().putStringSet(key, value).apply()
    }

    override fun readStringSet(key: String): Set<String>? = preferences.getStringSet(key, null)?.toSet()

    /**
     * Emits read() now and on each change of key, null too (a string or set that is absent).
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> observe(key: String, read: () -> T?): Observable<T> =
        Observable.create<T>({ emitter ->
            fun emitCurrent() {
                emitter.onNext(read() as T)
            }
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
                if (changedKey == null || changedKey == key) {
                    emitCurrent()
                }
            }
            preferences.registerOnSharedPreferenceChangeListener(listener)
            emitter.setCancellation { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
            emitCurrent()
        }, Emitter.BackpressureMode.LATEST)
}

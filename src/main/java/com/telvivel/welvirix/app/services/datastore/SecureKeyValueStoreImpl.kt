/*
 * Stores secret strings in one of two ways: through EncryptedSharedPreferences when it can be
 * created, and otherwise as AES-GCM ciphertext under a "secure_" prefix in the plain
 * KeyValueStore, with the AES key kept in a key store file in app storage. Every public operation
 * checks encryptedEnabled and forces the lazy encryptedPreferences first. If creating it fails for
 * good, a flag is persisted and encryptedEnabled is cleared, so this instance and later ones use
 * the prefixed fallback. On construction, if the legacy key file exists, the "secure_" entries are
 * decrypted, moved into the encrypted preferences without their prefix, and the key file is
 * deleted.
 */
package com.telvivel.welvirix.app.services.datastore

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Base64
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.logging2.loggerOf
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * An implementation of the [SecureKeyValueStore] for hiding sensitive data, using its own 256 bit AES-GCM Encryption.
 * The encryption Keys are stored in the [KeyStore] and is unique for every app installation.
 * The generated AES key is kept in a key store file, which only holds this key.
 * Also there exists an encrypted shared preference for secure string persistence.
 */
internal class SecureKeyValueStoreImpl
constructor(private val context: Context, private val keyValueStore: KeyValueStore) : SecureKeyValueStore {

    // Failure count shared by the recursive retries in createMasterKey; it goes back to 0 only
    // when that method throws.
    private var masterKeyAttempts = 0
    // Failure count for instantiateEncryptedPreferences retries; it is never reset, but the lazy
    // delegate runs that method only once per instance.
    private var prefsAttempts = 0

    // Starts false when an earlier instance recorded the same key as
    // ENCRYPTED_SHARED_PREFERENCES_FAILED_PREFERENCE_KEY_NAME, so this instance goes straight to
    // the prefixed fallback.
    private var encryptedEnabled = !keyValueStore.contains("encrypted_shared_preferences_failed")

    @get:JvmName("secretKeyLazy")
    private val secretKey by lazy {
        // Loaded from the key store file on first use; when that gives null, a new 256 bit key is
        // generated and written there so later loads return the same key.
        loadSecretKey() ?: newSecretKey().also(::writeKeyToKeyStore)
    }

    // Created once on first access; a null result (permanent failure) is kept by the lazy delegate
    // and not retried.
    @get:JvmName("encryptedPreferencesLazy")
    private val encryptedPreferences by lazy { instantiateEncryptedPreferences() }

    // Runs after the fields above, so encryptedEnabled and both lazy delegates are already set
    // when the migration reads them.
    init {
        if (encryptedEnabled && context.getFileStreamPath(secureStoredKeyName).exists()) {
            loggerOf(this).info("start migration to EncryptedSharedPreference")
            val newPreferences = getEncryptedPreferences()

            // If the encrypted preferences are null, the whole block is skipped, and the old
            // entries and the key file stay in place.
            newPreferences?.edit()?.apply {
                keyValueStore.getAllKeys().filter { it.startsWith("secure_") }.forEach { originalKey ->
                    val decryptedData = keyValueStore.readString(originalKey)?.let { runCatching { decrypt(it) }.getOrNull() }
                    if (decryptedData != null) {
                        loggerOf(this).debug("put to new EncryptedSharedPreference $originalKey")
                        putString(originalKey.removePrefix("secure_"), decryptedData)
                    }
                    // Deleted whether or not it was copied, so an unreadable legacy value is lost
                    // and not tried again.
                    keyValueStore.delete(originalKey)
                }
                // Deleting the key file makes the exists() check above false next time, so this
                // migration runs at most once.
                context.deleteFile(secureStoredKeyName)
            }?.apply()
        }
    }

    // On a miss, the default is computed, stored and returned, so later calls return the stored
    // value.
    override fun getStringOrDefault(key: String, getDefaultValue: () -> String): String =
        readString(key) ?: getDefaultValue().also { putString(key, it) }

    // The first call may create the preferences and clear encryptedEnabled. A fallback value that
    // fails to decrypt reads as null, not as an error.
    override fun readString(key: String): String? = if (encryptedEnabled && getEncryptedPreferences() != null) {
        getEncryptedPreferences()?.getString(key, null)
    } else {
        keyValueStore.readString("secure_$key")?.let { runCatching { decrypt(it) }.getOrNull() }
    }

    // A null value removes the key instead of storing anything.
    override fun putString(key: String, value: String?) {
        value?.let {
            if (encryptedEnabled && getEncryptedPreferences() != null) {
                getEncryptedPreferences()?.edit()?.apply {
                    putString(key, it)
                    apply()
                }
            } else {
                // Stored as Base64(IV) + "IV_SEPARATOR" + Base64(ciphertext with GCM tag), which
                // decrypt splits apart.
                keyValueStore.putString("secure_$key", encrypt(it))
            }
        } ?: delete(key)
    }

    override fun delete(key: String) {
        if (encryptedEnabled && getEncryptedPreferences() != null) {
            getEncryptedPreferences()?.edit()?.apply {
                remove(key)
                apply()
            }
        } else {
            keyValueStore.delete("secure_$key")
        }
    }

    override fun contains(key: String): Boolean = if (encryptedEnabled && getEncryptedPreferences() != null) {
        getEncryptedPreferences()?.contains(key) ?: false
    } else {
        keyValueStore.contains("secure_$key")
    }

    private fun getEncryptedPreferences(): SharedPreferences? = encryptedPreferences

    private fun decrypt(encryptedData: String): String {
        try {
            // The Base64 alphabet has no underscore, so the separator cannot occur inside either
            // part, and a well-formed value splits into exactly two pieces.
            val splitData = encryptedData.split("IV_SEPARATOR".toRegex())
            require(splitData.size == 2) { "There was no IV in encypted data" }

            val iv = Base64.decode(splitData[0], Base64.NO_WRAP)
            val ivParameterSpec = IvParameterSpec(iv)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")

            // Reuses the IV saved at encryption. With a different key or altered text, doFinal
            // throws, and the error is logged and rethrown.
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(), ivParameterSpec)

            val decryptedData = cipher.doFinal(Base64.decode(splitData[1], Base64.NO_WRAP))
            return String(decryptedData, Charsets.UTF_8)
        } catch (e: Exception) {
            loggerOf(this).error("Exception in decrypt", e)
            throw e
        }
    }

    private fun encrypt(data: String): String {
        try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // No IV is passed, so the cipher generates a random one, which is read back through
            // cipher.iv.
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey())
            return Base64.encodeToString(cipher.iv, Base64.NO_WRAP) + "IV_SEPARATOR" + Base64.encodeToString(cipher.doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        } catch (e: Exception) {
            loggerOf(this).error("Exception in encrypt", e)
            throw e
        }
    }

    private fun newSecretKey(): SecretKey {
        val random = SecureRandom()
        val aesKeyLength = 256
        val keyGenerator = try {
            KeyGenerator.getInstance("AES")
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
        keyGenerator.init(aesKeyLength, random)
        return keyGenerator.generateKey()
    }

    private fun getSecretKey(): SecretKey = secretKey

    // Returns null for a missing file (quietly) or any other failure (logged), either of which
    // makes the lazy secretKey generate a new key.
    private fun loadSecretKey(): SecretKey? {
        try {
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()) ?: return null

            context.openFileInput(secureStoredKeyName).use { keyStore.load(it, null) }
            // The safe cast gives null when the alias holds no secret key entry.
            val keyEntry = keyStore.getEntry(SECURE_AES_KEY_ALIAS, null) as? KeyStore.SecretKeyEntry
            return keyEntry?.secretKey
        } catch (e: FileNotFoundException) {
            // this means the key file does not yet exist and is fine
        } catch (e: Exception) {
            loggerOf(this).error("Exception in loadKeyFromKeyStore", e)
        }
        return null
    }

    // KeyStoreException, GeneralSecurityException and IOException are retried up to
    // MAX_PREFERENCES_RETRY times with a random 100 to 1000 ms sleep, so creation is tried at most
    // 4 times; any other exception fails at once. On the third failure, unless it is a
    // KeyStoreException, the preferences file is emptied and, from API 24, deleted before the last
    // try. A permanent failure stores the flag, clears encryptedEnabled and returns null.
    private fun instantiateEncryptedPreferences(): SharedPreferences? {
        val prefs = try {
            EncryptedSharedPreferences.create(
                context,
                ENCRYPTED_SHARED_PREFERENCES_FILE_NAME,
                createMasterKey(!keyValueStore.contains(ENCRYPTED_SHARED_PREFERENCES_STRONG_BOX_DISABLED_PREFERENCE_KEY_NAME)),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            if (e is KeyStoreException || e is GeneralSecurityException || e is IOException) {
                prefsAttempts++
                if (prefsAttempts <= MAX_PREFERENCES_RETRY) {
                    loggerOf(this).warn("EncryptedSharedPreferences instantiation error, retry")
                    if (e !is KeyStoreException && prefsAttempts == MAX_PREFERENCES_RETRY) {
                        val preferences = context.getSharedPreferences(ENCRYPTED_SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
                        preferences.edit().run {
                            preferences.all.keys.forEach { remove(it) }
                            apply()
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            context.deleteSharedPreferences(ENCRYPTED_SHARED_PREFERENCES_FILE_NAME)
                        }
                    }
                    // random back off before retrying
                    Thread.sleep((100L..1000L).random())
                    return instantiateEncryptedPreferences()
                }

                keyValueStore.putBoolean(ENCRYPTED_SHARED_PREFERENCES_FAILED_PREFERENCE_KEY_NAME, true)
                encryptedEnabled = false
                loggerOf(this).error("Permanently failed to instantiate EncryptedSharedPreferences", e)
            } else {
                keyValueStore.putBoolean(ENCRYPTED_SHARED_PREFERENCES_FAILED_PREFERENCE_KEY_NAME, true)
                encryptedEnabled = false
                loggerOf(this).error("Permanently failed to instantiate EncryptedSharedPreferences", e)
            }
            return null
        }
        return prefs
    }

    // The first failure retries with StrongBox still requested. The second sets the count to 2 and
    // retries without StrongBox, storing the disabled flag if that succeeds. A third failure
    // resets the count and throws KeyException, a GeneralSecurityException subtype, which
    // instantiateEncryptedPreferences catches.
    private fun createMasterKey(isStrongBoxEnabled: Boolean = true): MasterKey {
        return try {
            MasterKey.Builder(context, SECURE_AES_KEY_ALIAS)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .setRequestStrongBoxBacked(isStrongBoxEnabled)
                .build()
        } catch (e: Exception) {
            masterKeyAttempts++
            if (masterKeyAttempts > MAX_RETRY) {
                masterKeyAttempts = 0
                throw KeyException("Permanently failed to instantiate MasterKey", e)
            } else {
                // random back off before retrying, the last retry is done without StrongBox
                loggerOf(this).warn("masterKey generation error, retry")
                Thread.sleep((100L..1000L).random())
                return createMasterKey(masterKeyAttempts != 2).also {
                    if (masterKeyAttempts == 2) {
                        keyValueStore.putBoolean(ENCRYPTED_SHARED_PREFERENCES_STRONG_BOX_DISABLED_PREFERENCE_KEY_NAME, true)
                    }
                }
            }
        }
    }

    // Loads the existing file into the key store if there is one, otherwise starts empty, then
    // adds the key and rewrites the whole file. A failure is only logged, so the key then lives
    // only in this instance's lazy field.
    private fun writeKeyToKeyStore(secretKey: SecretKey) {
        try {
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()) ?: return
            if (!File(secureStoredKeyName).exists()) {
                keyStore.load(null, null)
            } else {
                context.openFileInput(secureStoredKeyName).use { keyStore.load(it, null) }
            }

            keyStore.setEntry(SECURE_AES_KEY_ALIAS, KeyStore.SecretKeyEntry(secretKey), null)
            (context.openFileOutput(secureStoredKeyName, Context.MODE_PRIVATE) ?: return).use {
                keyStore.store(it, null)
            }
        } catch (e: Exception) {
            loggerOf(this).error("Exception in writeKeyToKeyStore", e)
        }
    }

    companion object {
        /**
         * With this limit, the third consecutive failure ends the master key retries.
         */
        private const val MAX_RETRY = 2
        private const val MAX_PREFERENCES_RETRY = 3
        /**
         * Legacy key store file in app storage; while it exists, the init migration runs.
         */
        private const val secureStoredKeyName = "secure_shared_preferences_keystore.bin"
        /**
         * Used both as the entry alias in the legacy key store and as the MasterKey alias.
         */
        private const val SECURE_AES_KEY_ALIAS = "SECURE_AES_KEY_ALIAS"
        private const val ENCRYPTED_SHARED_PREFERENCES_FILE_NAME = "encrypted_shared_preferences"
        private const val ENCRYPTED_SHARED_PREFERENCES_FAILED_PREFERENCE_KEY_NAME = "encrypted_shared_preferences_failed"
        private const val ENCRYPTED_SHARED_PREFERENCES_STRONG_BOX_DISABLED_PREFERENCE_KEY_NAME = "encrypted_shared_preferences_strong_box_disabled"
    }
}

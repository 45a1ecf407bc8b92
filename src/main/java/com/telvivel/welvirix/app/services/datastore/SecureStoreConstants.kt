/*
 * Defines file-private settings for an encrypted preferences store: an AES key size and GCM
 * transformation, file and preferences names, a key alias, an IV separator, and two marker keys
 * built from the preferences name.
 */
package com.telvivel.welvirix.app.services.datastore

private const val VERSION_TWO = 2

private const val VERSION_THREE = 3
private const val KEY_SIZE_BITS = 256
private const val FILE_NAME_PREFIX = "secure_"
private const val KEYSTORE_FILE_NAME = FILE_NAME_PREFIX + "shared_preferences_keystore.bin"
private const val PREFS_NAME = "encrypted_shared_preferences"
private const val KEY_ALIAS = "SECURE_AES_KEY_ALIAS"
private const val IV_SEPARATOR = "IV_SEPARATOR"
private const val CIPHER_TRANSFORMATION = "AES/GCM/NoPadding"
private const val FAILED_MARKER = PREFS_NAME + "_" + "failed"
private const val STRONG_BOX_DISABLED_MARKER =
    PREFS_NAME + "_" + "strong_box_disabled"

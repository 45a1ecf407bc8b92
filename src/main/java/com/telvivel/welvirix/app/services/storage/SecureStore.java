/*
 * Stores string values AES-encrypted and Base64-encoded in PreferenceStore under prefixed keys.
 * put encrypts and get decrypts. Both go through getOrCreateKey, which reads the key file on each
 * call, and on first use generates and saves a 256-bit key. The key is read through the Context
 * passed in but written through Application.getInstance(), so both must resolve to the same app
 * files directory. Crypto and I/O failures are rethrown as RuntimeException.
 */
package com.telvivel.welvirix.app.services.storage;

import android.content.Context;
import androidx.annotation.NonNull;
import android.util.Base64;

import com.telvivel.welvirix.app.Application;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Secures key string pairs in the shared preferences by encrypting the values.
 */
public class SecureStore
{
	private static final int KEY_SIZE_BITS = 256;
	private static final String KEY_FILE_NAME = "secure_key_value_store_key.bin";
	/**
	 * Keeps encrypted entries apart from plain ones in the same preferences; key "token" is stored
	 * as "secure_token".
	 */
	private static final String KEY_PREFIX = "secure_";

	public static void put(final @NonNull String key, String value, Context context)
	{
		// A null value deletes the entry instead of encrypting it.
		if (value == null)
		{
			remove(key);
		}
		else
		{
			PreferenceStore.putString(KEY_PREFIX + key, encrypt(value, context));
		}
	}

	public static String get(final @NonNull String key, Context context)
	{
		String value = PreferenceStore.getString(KEY_PREFIX + key);
		// An absent entry returns null without touching the key file.
		return value != null ? decrypt(value, context) : null;
	}

	public static void remove(final @NonNull String key)
	{
		PreferenceStore.remove(KEY_PREFIX + key);
	}

	public boolean contains(final @NonNull String key)
	{
		return PreferenceStore.contains(KEY_PREFIX + key);
	}

	private static String encrypt(final @NonNull String value, Context context)
	{
		try
		{
			// The bare "AES" transformation leaves mode and padding to the provider's default;
			// decrypt uses the same string, and stored values decode only while the two match.
			final Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey(context));
			// getBytes and new String in decrypt both use the platform default charset, so a round
			// trip holds only while that charset is unchanged.
			final byte[] cipherText = cipher.doFinal(value.getBytes());
			// NO_WRAP yields a single line without newlines, matching the flag used in decode.
			return new String(Base64.encode(cipherText, Base64.NO_WRAP));
		}
		catch (NoSuchAlgorithmException|NoSuchPaddingException|InvalidKeyException|BadPaddingException|IllegalBlockSizeException e)
		{
			throw new RuntimeException(e);
		}
	}

	private static String decrypt(final @NonNull String value, Context context)
	{
		try
		{
			final Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(context));

			final byte[] plainText = cipher.doFinal(Base64.decode(value, Base64.NO_WRAP));
			return new String(plainText);
		}
		catch (NoSuchAlgorithmException|NoSuchPaddingException|InvalidKeyException|BadPaddingException|IllegalBlockSizeException e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * If the key file is missing or unusable, a new key is saved over it, and values stored under
	 * the old key no longer decrypt correctly.
	 */
	private static SecretKey getOrCreateKey(Context context)
	{
		SecretKey key = loadKey(context);
		if (key == null)
		{
			key = createKey();
			saveKey(key);
		}

		return key;
	}

	private static SecretKey createKey()
	{
		// ACHTUNG: DO NOT USE A DETERMINISTIC KEY GENERATION!!! PASSING A SEED WILL MAKE THE VALUES CRACKABLE
		SecureRandom secureRandom = new SecureRandom();

		KeyGenerator keyGenerator;
		try
		{
			keyGenerator = KeyGenerator.getInstance("AES");
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new RuntimeException(e);
		}

		// A 256-bit key encodes to 32 bytes, which is what saveKey writes.
		keyGenerator.init(KEY_SIZE_BITS, secureRandom);
		SecretKey secretKey = keyGenerator.generateKey();
		return secretKey;
	}

	private static SecretKey loadKey(Context context)
	{
		FileInputStream keyFileInputStream;
		try
		{
			keyFileInputStream = context.openFileInput(KEY_FILE_NAME);
		}
		catch (FileNotFoundException fne)
		{
			return null; // There is no key file, because there is no key. Return null
		}

		int keyLength = 0;
		// A single read is expected to return the whole file, e.g. 32 bytes for a 256-bit key,
		// giving keyLength 32.
		byte[] buffer = new byte[4096];
		try
		{
			keyLength = keyFileInputStream.read(buffer);
			// The assert runs only when assertions are enabled. For an empty file, read returns
			// -1, and the SecretKeySpec below rejects that length, so loadKey returns null and a
			// new key is made.
			assert keyLength > 0 && keyLength < 4096;
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		finally
		{
			if (keyFileInputStream != null)
			{
				try
				{
					keyFileInputStream.close();
				}
				catch (IOException e)
				{
				}
			}
		}

		try
		{
			// Only the first keyLength bytes of the buffer form the key.
			return new SecretKeySpec(buffer, 0, keyLength, "AES");
		}
		catch (Exception e)
		{
			// The key is bogus --> return null
			return null;
		}
	}

	private static void saveKey(final @NonNull SecretKey key)
	{
		FileOutputStream keyFileOutputStream;
		try
		{
			// MODE_PRIVATE replaces any existing key file rather than appending to it.
			keyFileOutputStream = Application.getInstance().openFileOutput(KEY_FILE_NAME, Context.MODE_PRIVATE);
		}
		catch (FileNotFoundException e)
		{
			// This should really not happen.
			throw new RuntimeException(e);
		}

		byte[] encoded = key.getEncoded();
		try
		{
			keyFileOutputStream.write(encoded);
			keyFileOutputStream.flush();
		}
		catch (IOException ioe)
		{
			// This should really not happen
			throw new RuntimeException(ioe);
		}
		finally
		{
			if (keyFileOutputStream != null)
			{
				try
				{
					keyFileOutputStream.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}
}

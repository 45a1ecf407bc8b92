/*
 * File helpers: write a string, or the lines of other files, into new temp files in the app cache
 * directory; read assets and files into byte arrays; load an X.509 certificate from assets; check
 * whether a file ends like a complete JPEG; and save bytes to a file. Read and write failures are
 * logged. writeTempFile, loadCertificate and readAssetBytes rethrow them, while the other methods
 * report copy, read or write failures through null, false or a possibly partial file.
 */
package com.telvivel.welvirix.app.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import com.telvivel.welvirix.app.Application;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

public class FileUtils {

	private static final TaggedLogger LOG = LoggerKt2.loggerForClass(FileUtils.class);

	private FileUtils() {
		// Use static methods
	}

	/**
	 * The temp file creation and the write can throw. A write failure is logged and rethrown, so
	 * no empty or partly written file is returned.
	 */
	@NonNull
	public static File writeTempFile(@NonNull Context context, @NonNull String filename, @Nullable String extension, @NonNull String data) throws IOException {
		// File.createTempFile adds a unique part to the name and uses ".tmp" when the extension is
		// null.
		File file = File.createTempFile(filename, extension, context.getCacheDir());
		try (FileOutputStream fileOutputStream = new FileOutputStream(file); OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream)) {
			outputStreamWriter.write(data);
			fileOutputStream.flush();
			outputStreamWriter.flush();
		} catch (IOException ioException) {
			LOG.info("Error writing temp file '{}': {}", file, ioException.getMessage());
			throw ioException;
		}
		return file;
	}

	@NonNull
	public static File writeTempFileFromFiles(@NonNull Context context, @NonNull String filename, @NonNull String extension, @Nullable List<File> data) throws IOException {
		// Unlike writeTempFile, errors while copying are logged and not rethrown, so the returned
		// file may hold only part of the data.
		File tempFile = File.createTempFile(filename, extension, context.getCacheDir());

		// The reader is closed in finally in case reading was interrupted.
		BufferedReader reader = null;
		try (final BufferedWriter writer = new BufferedWriter(new FileWriter(tempFile))) {
			// A null or empty list yields an empty temp file.
			if (!CollectionUtils.isNullOrEmpty(data)) {
				for (File fileData : data) {
					reader = new BufferedReader(new FileReader(fileData));
					// Lines are rewritten with the platform line separator, so the original line
					// endings are lost and a final newline is always added.
					for (String line; (line = reader.readLine()) != null; ) {
						writer.write(line);
						writer.newLine();
					}
					reader.close();
				}
			}
		} catch (Exception e) {
			LOG.info("Error writing temp file '{}': {}", tempFile, e.getMessage());
		} finally {
			// Closes a reader left open when an exception interrupted copying; closing an already
			// closed BufferedReader has no effect.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ignore) { }
			}
		}
		return tempFile;
	}

	/**
	 * Checks whether the file ends with the JPEG end-of-image marker.
	 *
	 * @param file the file that should be checked
	 * @return true if the file ends with the JPEG EOI marker, false otherwise
	 */
	public static boolean isCompleteJpegFile(@NonNull File file) {
		try (RandomAccessFile f = new RandomAccessFile(file, "r")) {
			byte[] bytes = new byte[2];
			// Seeks to the last two bytes; a file shorter than two bytes or one that can't be
			// opened throws, which is caught and yields false.
			f.seek(file.length() - 2);
			f.read(bytes);
			return Arrays.equals(bytes, new byte[]{(byte) 0xff, (byte) 0xd9});
		} catch (Exception e) {
			LOG.verbose("Error in isCompleteJPEGFile {}", e.getMessage());
		}
		return false;
	}

	@Nullable
	public static X509Certificate loadCertificate(@NonNull String certName) throws IOException, CertificateException {
		// Reads the asset through the application singleton rather than a passed context; any
		// failure is logged and rethrown.
		try (InputStream certInput = Application.getInstance().getAssets().open(certName)) {
			final CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			return (X509Certificate) certFactory.generateCertificate(certInput);
		} catch (Exception e) {
			LOG.debug("Error loadCertificate '{}", e.getMessage());
			throw e;
		}
	}

	@NonNull
	public static byte[] readAssetBytes(@NonNull Context context, @NonNull String path) throws IOException {
		try (InputStream is = context.getAssets().open(path)) {
			// The buffer is sized by is.available() and filled by one read call; failures are
			// logged and rethrown.
			byte[] data = new byte[is.available()];
			is.read(data);
			return data;
		} catch (Exception e) {
			LOG.debug("Error readCertificate '{}", e.getMessage());
			throw e;
		}
	}

	@Nullable
	public static byte[] readFileBytes(@NonNull File file) {
		// Copies in 16 KiB chunks into an in-memory stream.
		final byte[] buffer = new byte[16 * 1024];
		byte[] data = null;
		try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {
			try (FileInputStream input = new FileInputStream(file)) {
				for (int length; (length = input.read(buffer, 0, buffer.length)) != -1; ) {
					output.write(buffer, 0, length);
				}
				// Set only after the whole file was read, so any IOException makes the method
				// return null.
				data = output.toByteArray();
				output.flush();
			}
		} catch (final IOException ioException) {
			LOG.info("Error reading file '{}': {}", file, ioException.getMessage());
		}
		return data;
	}

	public static boolean saveBytesToFile(@NonNull byte[] bytes,
										  @NonNull File file) {
		// Stays false unless both the write and the flush complete.
		boolean savedSuccessfully = false;
		try (FileOutputStream fos = new FileOutputStream(file)) {
			fos.write(bytes);
			fos.flush();
			// A failure while closing the stream is logged but still counts as saved.
			savedSuccessfully = true;
		} catch (final IOException ioException) {
			LOG.info("Fail Saved file '{}' at path '{}'. With Error message '{}'", file.getName(), file.getPath(), ioException.getMessage());
		}

		LOG.debug("Saved file '{}' at path '{}'.", file.getName(), file.getPath());
		return savedSuccessfully;
	}

}

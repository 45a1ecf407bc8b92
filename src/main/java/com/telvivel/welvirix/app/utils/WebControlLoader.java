/*
 * Reads text files bundled under the web_controls/controls asset folder, returning their whole
 * content as one string, or null when reading fails.
 */
package com.telvivel.welvirix.app.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

/**
 * Loads web control files from the app assets.
 */
public class WebControlLoader {

	private static final TaggedLogger LOG = LoggerKt2.loggerForClass(WebControlLoader.class);

	private WebControlLoader() {
		// Use static methods
	}

	public static String readWebControlFile(Context context, String fileName) {
		String file = null;
		try {
			String filePath = null;
			URI fileUri = URI.create(buildWebControlUri(fileName));
			if (fileUri.getScheme().equals("file") && fileUri.getPath().startsWith("/android_asset/")) {
				filePath = fileUri.getPath().replace("/android_asset/", "");
			}

			if (filePath == null) {
				throw new IOException("path cannot be null");
			}

			InputStream inputStream = context.getAssets().open(filePath);
			final StringBuilder total = new StringBuilder();
			try (final BufferedReader r = new BufferedReader(new InputStreamReader(inputStream))) {
				for (String line; (line = r.readLine()) != null; ) {
					// Every line, the last one included, is followed by a newline, whatever line
					// endings the asset had.
					total.append(line).append("\n");
				}
			}
			file = total.toString();
		} catch (IOException e) {
			// Any IOException, including a missing asset, leaves the result null.
			LOG.info("Could not get file name. %s", e.getMessage());
		}
		return file;
	}

	public static String buildWebControlUri(final String file) {
		return "file:///android_asset/web_controls/controls/" + file;
	}
}

/*
 * Holds one cached HTTP response: status code, headers, URL and a body kept either in memory or in
 * a file. getBody reads the whole file when one is set and otherwise returns the in-memory bytes.
 * getBodyAsString decodes that as UTF-8, and getBodyAsMap parses the string as JSON with Gson.
 * Custom writeObject and readObject define the serialized form, and both must handle fields in the
 * same order: status, header count and entries, file, body length and bytes, url.
 */
package com.telvivel.welvirix.app.services.http;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.GsonFactory;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CachedResponse implements Serializable {

	private static final long serialVersionUID = 9208917220895496577L;
	private static final Logger logger = LoggerFactory.getLogger(CachedResponse.class);

	private int statusCode;
	private Map<String, List<String>> headers;
	/**
	 * When non-null, this takes precedence: getBody reads the file and ignores body.
	 */
	private File file;
	private byte[] body;
	private String url;

	/** Create a CachedResponse instance */
	private CachedResponse(int statusCode, Map<String, List<String>> headers, File file, byte[] body, String url) {
		this.statusCode = statusCode;
		this.headers = headers;
		this.file = file;
		this.body = body;
		this.url = url;
	}

	public static CachedResponse create(int statusCode, Map<String, List<String>> headers, File file, byte[] body, String url) {
		return new CachedResponse(statusCode, headers, file, body, url);
	}

	public Map<String, List<String>> getHeaders() {
		return headers;
	}

	public File getFile() {
		return file;
	}

	public String getUrl() {
		return this.url;
	}

	/**
	 * Creates an empty response.
	 */
	public CachedResponse() {
		this.statusCode = 0;
		this.headers = null;
		this.file = null;
		this.body = null;
		this.url = null;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getHeader(String name) {
		// Returns null when headers is null, as it is for an instance built with
		// the no-argument constructor. Header names match regardless of case, as in HTTP.
		if (headers == null) {
			return null;
		}
		for (Map.Entry<String, List<String>> header : headers.entrySet()) {
			if (name.equalsIgnoreCase(header.getKey()) && header.getValue() != null) {
				// Returns the first value of the first matching entry; if two keys differ only in
				// case, map iteration order decides which one is used.
				return CollectionUtils.firstOrNull(header.getValue());
			}
		}

		logger.trace("The requested header ({}) was not present in this response.", name);
		return null;
	}

	public byte[] getBody() {

		if (file != null) {
			// The 16 KiB buffer is refilled until read returns -1 at end of file.
			byte[] buf = new byte[1024 * 16];
			int len;

			BufferedInputStream bis = null;
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				bis = new BufferedInputStream(new FileInputStream(file));

				while ((len = bis.read(buf, 0, buf.length)) != -1) {
					bos.write(buf, 0, len);
				}

				// Each call reopens and rereads the file; the bytes are not kept on the instance.
				final byte[] result = bos.toByteArray();
				bos.flush();

				return result;
			} catch (FileNotFoundException e) {
				logger.error("Could not read response body because the file {} does not exists.", file);
			} catch (IOException e) {
				logger.error("An error accured while reading the data of the file {} ", file);
			} finally {
				if (bis != null) {
					try {
						bis.close();
						bos.close();
					} catch (IOException e) {
						// failures while closing are ignored
					}
				}
			}
		} else {
			return body;
		}

		// Reached only when reading the file failed; both read errors are logged and produce null.
		return null;
	}

	public String getBodyAsString() {
		try {
			// A null body is returned as null.
			final byte[] bytes = getBody();
			if (bytes == null) {
				return null;
			}
			return new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			final AppContainer appContainer = AppContainer.getInstance();
			ServiceError.fromErrorCode(ErrorCode.UNSUPPORTED_ENCODING, appContainer.getResourceHelper());
		}

		// Reached only when UTF-8 is reported as unsupported.
		return null;
	}

	public Map getBodyAsMap() {
		return GsonFactory.createGson(Map.class).fromJson(getBodyAsString(), Map.class);
	}

	// SERIALIZATION

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeInt(statusCode);

		if (headers == null) {
			// Null headers are written as a count of 0, so after deserialization they come back as
			// an empty map rather than null.
			out.writeInt(0);
		} else {
			out.writeInt(headers.keySet().size());
			for (Map.Entry<String, List<String>> e : headers.entrySet()) {
				out.writeObject(e.getKey());
				out.writeObject(e.getValue());
			}
		}

		out.writeObject(file);

		// A null body and a zero-length body are both written as size 0, and readObject leaves
		// body null for 0, so an empty array comes back as null.
		int size = (body == null) ? 0 : body.length;
		out.writeInt(size);
		if (size > 0) {
			out.write(body, 0, size);
		}

		out.writeObject(url);
    }

	private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
		this.statusCode = in.readInt();
		int headersSize = in.readInt();
		// The stored count serves as the map's initial capacity and as the number of key/value
		// pairs to read.
		this.headers = new HashMap<String, List<String>>(headersSize);
		while (headersSize-- > 0) {
			String key = (String) in.readObject();
			List<String> value = (List<String>) in.readObject();
			headers.put(key, value);
		}

		// Only the File path is serialized, not its contents, so getBody after deserialization
		// depends on the file still existing.
		this.file = (File) in.readObject();

		int size = in.readInt();
		if (size > 0) {
			body = new byte[size];
			in.readFully(body, 0, size);
		}

		this.url = (String) in.readObject();
	}
}

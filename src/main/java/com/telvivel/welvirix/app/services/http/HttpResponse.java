/*
 * Holds one HTTP response: status code, headers, an optional file holding the body, an optional
 * in-memory body and the ETag. readBody prefers the file when it exists and falls back to the
 * in-memory bytes, and getBodyText and fromJson both build on readBody. Instances are serialized
 * through writeObject and readObject. These two define a custom stream layout and must keep the
 * same field order.
 */
package com.telvivel.welvirix.app.services.http;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.gson.GsonUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

public final class HttpResponse implements Serializable {
    /**
     * Changing this value makes responses serialized before the change fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 9208917220895496577L;
    private static final TaggedLogger logger = LoggerKt2.loggerForClass(HttpResponse.class);

    private int responseCode;
    private Map<String, List<String>> headers;
    /**
     * When set and present on disk, this file takes precedence over body in readBody.
     */
    private File file;
    private byte[] body;
    private String eTag;

    public HttpResponse() {
        this.responseCode = 0;
        this.headers = null;
        this.file = null;
        this.body = null;
        this.eTag = null;
    }

    private HttpResponse(int responseCode, Map<String, List<String>> headers, File file, byte[] body, String eTag) {
        this.responseCode = responseCode;
        this.headers = headers;
        this.file = file;
        this.body = body;
        this.eTag = eTag;
    }

    public static HttpResponse create (int responseCode, Map<String, List<String>> headers, File file, byte[] body, String eTag) {
        return new HttpResponse(responseCode, headers, file, body, eTag);
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        this.responseCode = ois.readInt();
        // The stream holds the status code, the header count, that many name and value-list
        // objects, the File object, the body length, the raw body bytes and the ETag, in exactly
        // the order writeObject produces.
        int headerCount = ois.readInt();
        headers = new HashMap<>(headerCount);
        while (headerCount > 0) {
            String headerName = (String) ois.readObject();
            List<String> headerValue = (List<String>) ois.readObject();
            headers.put(headerName, headerValue);
            --headerCount;
        }

        // Only the File object, which holds a path, is stored, not the file's contents, so
        // readBody later reads whatever is at that path at that time.
        file = (File) ois.readObject();

        int bodyLength = ois.readInt();
        // A zero length is written for both a null and an empty body and leaves body null here, so
        // an empty array comes back as null.
        if (bodyLength > 0) {
            body = new byte[bodyLength];
            ois.readFully(body, 0, bodyLength);
        }

        this.eTag = (String) ois.readObject();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeInt(responseCode);

        // A null header map is written as a count of zero, so it reads back as an empty map rather
        // than null.
        if (headers == null) oos.writeInt(0);
        else {
            oos.writeInt(headers.keySet().size());
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                oos.writeObject(e.getKey());
                oos.writeObject(e.getValue());
            }
        }

        oos.writeObject(file);

        int bodyLength = body == null ? 0 : body.length;
        oos.writeInt(bodyLength);
        if (bodyLength > 0) {
            oos.write(body, 0, bodyLength);
        }

        oos.writeObject(this.eTag);
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getBodyText() {
        byte[] data = readBody();
        // A missing body yields an empty string rather than null.
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }

    public byte[] readBody() {
        // A file that no longer exists is treated like no file, and the in-memory body is
        // returned.
        if (this.file != null && this.file.exists()) {
            // Copies the file in 16,384 byte chunks. result stays null if opening or reading
            // fails, and the failure is only logged.
            byte[] buffer = new byte[16_384];
            ByteArrayOutputStream bufferOut = new ByteArrayOutputStream();
            BufferedInputStream bis = null;
            byte[] result = null;

            try {
                bis = new BufferedInputStream(new FileInputStream(this.file));

                int numberOfBytes;
                while (-1 != (numberOfBytes = bis.read(buffer, 0, buffer.length))) {
                    bufferOut.write(buffer, 0, numberOfBytes);
                }

                result = bufferOut.toByteArray();
                bufferOut.flush();
            } catch (FileNotFoundException e) {
                logger.info(
                        "Could not read response body because the file {} does not exists.",
                        this.file);
            } catch (IOException e) {
                logger.info("An error accured while reading the data of the file {} ", this.file);
            } finally {
                try {
                    if (bis != null) {
                        bis.close();
                        bufferOut.close();
                    }
                } catch (IOException ignored) {
                }
            }

            return result;
        } else {
            return this.body;
        }
    }

    @NonNull
    public <T> T fromJson(@NonNull Class<T> clazz) {
        // Goes through getBodyText, so a file-backed body is read from disk again on every call.
        return GsonUtils.createGson(clazz).fromJson(getBodyText(), clazz);
    }

    public File getFile() {
        return this.file;
    }

    public String getETag() {
        return this.eTag;
    }

    public Map<String, List<String>> getHeaders() {
        return this.headers;
    }

    /**
     * Returns only the first value of a repeated header. The name matches the stored key
     * regardless of case, as header names do in HTTP.
     */
    public String getHeader(String headerName) {
        // A null map and an absent name both return null after a warning. Entries whose value list
        // is null are skipped, so a later entry with the same name in different case can still
        // match.
        if (this.headers == null) {
            logger.warn("The requested header ({}) was not present in this response.", headerName);
            return null;
        }
        for (Map.Entry<String, List<String>> header : this.headers.entrySet()) {
            if (headerName.equalsIgnoreCase(header.getKey()) && header.getValue() != null) {
                return CollectionUtils.first(header.getValue());
            }
        }
        logger.warn("The requested header ({}) was not present in this response.", headerName);
        return null;
    }
}

/*
 * Declares the app's file operations: reading, writing and deleting files in the cache that a
 * CacheType selects, the per-account files, data, cache and temp directories, and the files kept
 * for an appliance, including unpacking a zip into them. The interface only states the operations;
 * where the files live is up to each implementation. isReady and isExternalStorageAvailable report
 * state that callers can check before use.
 */
package com.telvivel.welvirix.app.services.filemanagement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;

import java.io.File;
import java.util.zip.ZipFile;

/**
 * Files of the app: the caches (internal and external), the per-account directories and the
 * files that belong to an appliance.
 */
public interface FileManager {

    /**
     * Which cache a file goes to: the app's internal cache directory or the external one.
     */
    enum CacheType {
        /**
         * Selects the cache that a path is taken relative to in the methods that take a CacheType.
         */
        INTERNAL, EXTERNAL
    }

    boolean isReady();

    String resolveFileName(String filePathUrl);

    @NonNull
    File getDeviceFile(@NonNull HomeAppliance2 homeAppliance);

    boolean writeBytes(byte[] data, String fileName, CacheType cacheType);

    boolean unzipDeviceFiles(@NonNull HomeAppliance2 homeAppliance, @NonNull ZipFile zipFile);

    File getRootDirectory();

    void deleteDeviceFiles(HomeAppliance2 homeAppliance);

    @Nullable
    String resolvePath(String path);

    void clearAllCaches();

    boolean isExternalStorageAvailable();

    /**
     * Nullable, so callers must handle a null result.
     */
    @Nullable
    byte[] readFileBytes(HomeAppliance2 homeAppliance, String fileName);

    void deleteFile(String filePath);

    void clearCache(CacheType cacheType);

    /**
     * fileExists, getFile, readObject and writeObject take a path together with the CacheType it
     * belongs to.
     */
    boolean fileExists(String filePath, CacheType cacheType);

    @NonNull
    File getAccountCacheDirectory(@NonNull Account account);

    File getFile(String filePath, CacheType cacheType);

    boolean saveDeviceFile(HomeAppliance2 homeAppliance, byte[] data, String fileName);

    long getCacheSize(CacheType cacheType);

    @NonNull
    File getInternalDirectory();

    @NonNull
    File getAccountFilesDirectory(@NonNull Account account);

    boolean writeObject(Object data, String filePath, CacheType cacheType);

    @NonNull
    File getAccountFile(@NonNull Account account, @NonNull String fileName);

    String encodeFileName(String url);

    @NonNull
    File getAccountDataDirectory(@NonNull Account account);

    /**
     * maxSize is compared against the same cache whose size getCacheSize reports.
     */
    void trimCacheTo(long maxSize, CacheType cacheType);

    @NonNull
    File getAccountTempDirectory(@NonNull Account account);

    void deleteAccountFiles(Account account);

    @NonNull
    File getExternalDirectory();

    /**
     * Nullable, so callers must handle a null path.
     */
    @Nullable
    String buildFilePath(String entityId, String entityName, String path);

    Object readObject(String filePath, CacheType cacheType);
}

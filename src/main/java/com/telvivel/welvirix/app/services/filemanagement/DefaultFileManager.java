/*
 * Manages the app's on-disk storage: per-account and per-appliance folders under the app files
 * directory, a size-capped internal and external cache for raw bytes and serialized objects, and
 * extraction of appliance description zips into an appliance folder. Folder getters create their
 * folders with mkdirs before returning them, and appliance folders nest inside the account data
 * folder. Cache writes sum the current cache size, call trimCacheTo when the new data would pass
 * the 25 MiB cap, then write. writeObject and readObject use Java object serialization and share
 * one lock so reads and writes on the same instance do not interleave.
 */
package com.telvivel.welvirix.app.services.filemanagement;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

/**
 * Default File Manager class to help handling files.
 */
public class DefaultFileManager implements FileManager {

    /**
     * Guards only the object-stream write in writeObject and the read in readObject; byte writes
     * through FileUtils do not take it.
     */
    private final Object lock = new Object();

    private static final TaggedLogger LOGGER = LoggerKt2.loggerForClass(DefaultFileManager.class);
    /**
     * 25 * 1024 * 1024 = 26,214,400 bytes, compared against getCacheSize, which only sums
     * top-level entries of one cache directory.
     */
    private static final long MAX_CACHE_SIZE = 25 * 1024 * 1024;

    protected Context context;

    /**
     * Path segments are joined by plain string concatenation onto getPath(), so the leading and
     * trailing slashes matter, e.g. root + "/accountData/" + accountId.
     */
    public static final String ACCOUNT_DATA_PATH = "/accountData/";
    public static final String OTHER_ASSETS_PATH = "/OtherAssets";
    public static final String CAMERA_IMAGES_PATH = "/CameraImages";
    public static final String MEDIA_PATH = "/Media/";
    public static final String LIVING_IMAGES_PATH = "/livingImages/";
    public static final String PROGRAM_OPTION_IMAGES_PATH = "/programSpecificOptionImages";
    public static final String CERTIFICATES_PATH = "/certificates/";

    /**
     * Creates new file manager instance
     *
     * @param context current context
     */
    public DefaultFileManager(Context context) {
        this.context = context;
    }

    /**
     * Depth-first: children are removed before their directory because File.delete fails on a
     * non-empty directory. Failures are only logged, never reported to the caller.
     */
    private void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }

        if (file.delete()) {
            LOGGER.debug("File '{}' deleted", file.getName());
        } else {
            LOGGER.debug("Failed to remove File: '{}' ", file.getName());
        }
    }

    /**
     * Returns false without writing when external storage is not mounted writable. If current size
     * plus data would pass the cap, trimCacheTo frees at least data.length bytes, e.g. 24 MiB
     * cached plus 2 MiB new gives 26 MiB, so files are deleted until more than 2 MiB is freed.
     */
    private boolean saveToExternalCache(byte[] data, String fileName) {
        if (!isExternalStorageAvailable()) {
            LOGGER.info("Could not save file in external cache: External Cache is not writable!");
            return false;
        }

        File file = new File(context.getExternalCacheDir(), fileName);
        if (getCacheSize(CacheType.EXTERNAL) + data.length > MAX_CACHE_SIZE) {
            trimCacheTo(data.length, CacheType.EXTERNAL);
        }
        return FileUtils.saveBytesToFile(data, file);
    }

    /**
     * Same cap and trimming as the external variant, but with no mount check, since the internal
     * cache directory is used.
     */
    private boolean saveToInternalCache(byte[] data, String fileName) {
        File file = new File(context.getCacheDir().getPath(), fileName);
        if (getCacheSize(CacheType.INTERNAL) + data.length > MAX_CACHE_SIZE) {
            trimCacheTo(data.length, CacheType.INTERNAL);
        }
        return FileUtils.saveBytesToFile(data, file);
    }

    @Override
    public boolean isReady() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    @Override
    public String resolveFileName(String filePathUrl) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(filePathUrl.getBytes());
            byte[] messageDigestMD5 = messageDigest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigestMD5 : messageDigestMD5) {
                String h = Integer.toHexString(0xFF & aMessageDigestMD5);
                while (h.length() < 2) {
                    h = "0" + h;
                }
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            LOGGER.warn("Couldn't create {} hash because algorithm does not exist.", "MD5");
        }
        return null;
    }

    @Override
    @NonNull
    public File getDeviceFile(@NonNull HomeAppliance2 homeAppliance) {
        // Folder name is "HA-<location>-<category>" inside the account data folder; mkdirs' result
        // is ignored, so an existing folder is simply reused.
        String deviceDir = String.format("HA-%s-%s", homeAppliance.getLocation(), homeAppliance.getCategory());
        File fileDir = new File(getAccountDataDirectory(homeAppliance.getAccount()).getPath() + "/" + deviceDir);
        fileDir.mkdirs();
        return fileDir;
    }

    @Override
    public boolean writeBytes(byte[] data, String fileName, CacheType cacheType) {
        // A null name writes nothing; any cache type other than EXTERNAL goes to the internal
        // cache.
        if (fileName == null)
            return false;
        if (cacheType == CacheType.EXTERNAL) {
            return saveToExternalCache(data, fileName);
        } else {
            return saveToInternalCache(data, fileName);
        }
    }

    /**
     * Gets the object's size by serializing it into a byte counting stream.
     *
     * @param object The object to get the size of
     * @return Object size in number of bytes
     */
    public int getObjectSize(Object object) {
        // Serializes into a stream that only counts bytes, so the result includes the
        // serialization header. Yields 0 for null or when writing throws, e.g.
        // NotSerializableException, which is an IOException.
        int size = 0;
        if (object != null) {
            try (ByteCountingOutputStream bcos = new ByteCountingOutputStream();
                 ObjectOutputStream oos = new ObjectOutputStream(bcos)) {
                oos.writeObject(object);
                oos.flush();
                size = bcos.getCount();
            } catch (IOException e) {
                LOGGER.info("Failed to calculate object size.");
            }
        }

        return size;
    }

    @Override
    public boolean unzipDeviceFiles(@NonNull HomeAppliance2 homeAppliance, @NonNull ZipFile zipFile) {
        // Entries are written flat into the appliance folder. Any name containing
        // DeviceDescription.xml or FeatureMapping.xml is renamed to that bare name, so
        // "x/DeviceDescription.xml" lands at the top level; other names are kept as they are.
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        boolean ddf = false;
        boolean fmf = false;

        // One 8 KiB buffer is reused for every entry.
        byte[] buffer = new byte[8192];
        while (entries.hasMoreElements()) {
            ZipEntry ddfZipEntry = entries.nextElement();
            String fileName = ddfZipEntry.getName();
            LOGGER.verbose("Unzipping DDF file:{}", fileName);
            if (fileName.contains("DeviceDescription.xml")) {
                fileName = "DeviceDescription.xml";
            } else if (fileName.contains("FeatureMapping.xml")) {
                fileName = "FeatureMapping.xml";
            }
            File deviceDir = getDeviceFile(homeAppliance);
            File file = new File(deviceDir, fileName);
            // Rejects names such as "../x" whose canonical path leaves the appliance folder; such
            // entries are skipped, not fatal.
            if (!isInsideDirectory(deviceDir, file)) {
                LOGGER.warn("Skipping DDF entry outside of device directory: {}", fileName);
                continue;
            }

            try (InputStream inputStream = zipFile.getInputStream(ddfZipEntry);
                 FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                int lengthOfBuffer;
                // read returns -1 at the end of the entry, which ends the copy.
                while ((lengthOfBuffer = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, lengthOfBuffer);
                }

                // Remember which of the required files has been extracted
                if ("DeviceDescription.xml".equals(fileName)) {
                    ddf = true;
                } else if ("FeatureMapping.xml".equals(fileName)) {
                    fmf = true;
                }
            } catch (IOException e) {
                LOGGER.logWarning("Failed to unzip DDF files", e);
            }
        }

        // Success needs both required files copied without an IOException. Example messages: both
        // missing gives "ddf and fmf" (ddf == fmf only when both are false here); only the feature
        // mapping missing gives "fmf".
        if (ddf && fmf) {
            return true;
        } else {
            LOGGER.error("The {}{}{} could not be saved to the file system.",
                    (!ddf) ? "ddf" : "",
                    ddf == fmf ? " and " : "",
                    (!fmf) ? "fmf" : "");
        }
        return false;
    }

    /**
     * Canonical paths resolve ".." and symbolic links. The appended separator stops a sibling such
     * as "HA-a-bX" from matching the prefix "HA-a-b", and it also rejects the directory itself.
     * Any IOException counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public File getRootDirectory() {
        return context.getFilesDir();
    }

    @Override
    public void deleteDeviceFiles(HomeAppliance2 homeAppliance) {
        // getDeviceFile creates the folder if needed, then it is removed with all of its contents.
        deleteRecursively(getDeviceFile(homeAppliance));
    }

    @Override
    @Nullable
    public String resolvePath(String path) {
        if (path != null) {
            // Prefixes the last path segment with the full path's String.hashCode, which may be
            // negative, e.g. "a/b/c.png" gives "<hash>_c.png". A path with no slash keeps the
            // whole string.
            return path.hashCode() + "_" + path.substring(path.lastIndexOf('/') + 1);
        }
        return null;
    }

    @Override
    public void clearAllCaches() {
        // Removes the whole files directory, including every account and appliance folder, but not
        // the cache directories that clearCache empties.
        deleteRecursively(getRootDirectory());
    }

    @Override
    public boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    @Override
    @Nullable
    public byte[] readFileBytes(HomeAppliance2 homeAppliance, String fileName) {
        File file = new File(getDeviceFile(homeAppliance), fileName);
        return FileUtils.readFileBytes(file);
    }

    @Override
    public void deleteFile(String filePath) {
        // Works for a single file or a whole directory tree.
        deleteRecursively(new File(filePath));
    }

    @Override
    public void clearCache(CacheType cacheType) {
        // Deletes top-level entries only; a non-empty subdirectory fails to delete and is just
        // logged. A null external cache directory is treated as empty.
        File[] files;
        if (cacheType == CacheType.EXTERNAL) {
            files = context.getExternalCacheDir() != null ? context.getExternalCacheDir().listFiles() : null;
        } else {
            files = context.getCacheDir().listFiles();
        }
        if (files != null) {
            for (File file : files) {
                if (!file.delete()) {
                    LOGGER.verbose("Could not delete '{}' from cache!", file.getName());
                }
            }
        } else {
            LOGGER.verbose("There are no files in Cache!");
        }
    }

    @Override
    public boolean fileExists(String filePath, CacheType cacheType) {
        // Null or empty names give false; an external lookup also needs isReady.
        if (filePath == null || filePath.equals(""))
            return false;
        if (cacheType == CacheType.EXTERNAL) {
            return isReady() && new File(context.getExternalCacheDir(), filePath).exists();
        }
        return new File(context.getCacheDir(), filePath).exists();
    }

    @Override
    @NonNull
    public File getAccountCacheDirectory(@NonNull Account account) {
        // /Media
        File aboutAccountDir = new File(getAccountDataDirectory(account).getPath() + MEDIA_PATH);
        // mkdirs returns false when the folder already exists, so this log is the normal path on
        // every call after the first.
        if (!aboutAccountDir.mkdirs()) {
            LOGGER.verbose("Dir for medias already created");
        }
        return aboutAccountDir;
    }

    @Override
    public File getFile(String filePath, CacheType cacheType) {
        // Returns a File without checking that it exists; null for a null name or an unready
        // external storage.
        if (filePath == null)
            return null;
        if (cacheType == CacheType.EXTERNAL) {
            if (isReady()) {
                return new File(context.getExternalCacheDir(), filePath);
            } else {
                return null;
            }
        }
        return new File(context.getCacheDir().getPath(), filePath);
    }

    @Override
    public boolean saveDeviceFile(HomeAppliance2 homeAppliance, byte[] data, String fileName) {
        File file = new File(getDeviceFile(homeAppliance), fileName);
        return FileUtils.saveBytesToFile(data, file);
    }

    @Override
    public long getCacheSize(CacheType cacheType) {
        // Only the top-level entries' lengths are summed, so files inside subdirectories are not
        // counted against the cap.
        long size = 0;
        File[] files;
        if (cacheType == CacheType.EXTERNAL) {
            files = context.getExternalCacheDir() != null ? context.getExternalCacheDir().listFiles() : null;
        } else {
            files = context.getCacheDir().listFiles();
        }
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        } else {
            LOGGER.verbose("There are no files in Cache!");
        }
        return size;
    }

    @Override
    @NonNull
    public File getInternalDirectory() {
        // /programSpecificOptionImages
        File programOptionsDir = new File(getRootDirectory().getPath() + PROGRAM_OPTION_IMAGES_PATH);
        // Folder for program option images, created under the files root.
        programOptionsDir.mkdirs();
        return programOptionsDir;
    }

    @Override
    @NonNull
    public File getAccountFilesDirectory(@NonNull Account account) {
        // /OtherAssets
        File accountFileDir = new File(getAccountDataDirectory(account).getPath() + OTHER_ASSETS_PATH);
        // OtherAssets folder inside the account data folder.
        accountFileDir.mkdirs();
        return accountFileDir;
    }

    @Override
    public boolean writeObject(Object data, String filePath, CacheType cacheType) {
        // The object is serialized once here just to measure it, then again when written. A size
        // of 0 (null or not serializable) writes nothing and returns false.
        final int size = this.getObjectSize(data);
        if (size > 0) {
            File file;
            if (cacheType == CacheType.EXTERNAL) {
                if (!isExternalStorageAvailable()) {
                    LOGGER.info("Could not save file in external cache: External Cache is not writable!");
                    return false;
                }

                file = new File(context.getExternalCacheDir(), filePath);
                if (getCacheSize(CacheType.EXTERNAL) + size > MAX_CACHE_SIZE) {
                    trimCacheTo(size, CacheType.EXTERNAL);
                }
            } else {
                file = new File(context.getCacheDir(), filePath);
                if (getCacheSize(CacheType.INTERNAL) + size > MAX_CACHE_SIZE) {
                    trimCacheTo(size, CacheType.INTERNAL);
                }
            }

            FileOutputStream fileOut = null;
            try {
                // Delete, create and a non-append stream inside the lock replace any old file;
                // readObject takes the same lock, so it cannot see a half-written file from this
                // instance.
                synchronized (lock) {
                    file.delete();
                    file.createNewFile();
                    fileOut = new FileOutputStream(file, false);
                    final ObjectOutputStream out = new ObjectOutputStream(fileOut);
                    out.writeObject(data);
                    out.flush();
                }
            } catch (IOException e) {
                LOGGER.error("Failed to save file '{}' at path '{}'.", file.getName(), file.getPath());
                return false;
            } finally {
                if (fileOut != null) {
                    try {
                        fileOut.close();
                    } catch (IOException e) {
                        // nothing we can do here
                    }
                }
            }
        }

        // True only when a non-zero-size object was measured and the write did not throw.
        return size > 0;
    }


    @Override
    @NonNull
    public File getAccountFile(@NonNull Account account, @NonNull String fileName) {
        // Always points into the CameraImages folder with ".jpeg" appended, e.g. "avatar" gives
        // ".../accountData/<id>/CameraImages/avatar.jpeg"; the file itself is not created.
        return new File(getAccountTempDirectory(account).getPath() + "/" + fileName + ".jpeg");
    }

    @Override
    public String encodeFileName(String url) {
        if (url != null) {
            // strip the path and the extension
            url = url.substring(url.lastIndexOf('/') + 1);
            int extPos = url.lastIndexOf(".");
            if (extPos > 0) {
                url = url.substring(0, extPos);
            }
        }
        return url;
    }

    @Override
    @NonNull
    public File getAccountDataDirectory(@NonNull Account account) {
        // Root of everything stored for one account: files dir + "/accountData/" + account id; the
        // other account getters and getDeviceFile build on it.
        File accountDir = new File(getRootDirectory().getPath() + ACCOUNT_DATA_PATH + account.getAccountId());
        accountDir.mkdirs();
        return accountDir;
    }

    @Override
    public void trimCacheTo(long maxSize, CacheType cacheType) {
        File[] files;
        if (cacheType == CacheType.EXTERNAL) {
            files = context.getExternalCacheDir() != null ? context.getExternalCacheDir().listFiles() : null;
        } else {
            files = context.getCacheDir().listFiles();
        }
        if (files != null) {
            long currentSize = 0;
            for (File file : files) {
                currentSize += file.length();
                if (!file.delete()) {
                    currentSize -= file.length();
                    LOGGER.verbose("Could not delete '{}' from cache!", file.getName());
                }
                if (currentSize > maxSize) {
                    break;
                }
            }
        } else {
            LOGGER.verbose("There are no files in Cache!");
        }
    }

    @Override
    @NonNull
    public File getAccountTempDirectory(@NonNull Account account) {
        // CameraImages folder inside the account data folder; getAccountFile builds its paths
        // here.
        File accountFileDir = new File(getAccountDataDirectory(account).getPath() + CAMERA_IMAGES_PATH);
        accountFileDir.mkdirs();
        return accountFileDir;
    }

    @Override
    public void deleteAccountFiles(Account account) {
        // Also removes every appliance folder, since those are nested in the account data folder.
        deleteRecursively(getAccountDataDirectory(account));
    }

    @Override
    @NonNull
    public File getExternalDirectory() {
        // Despite the method name, this folder lies under the internal files directory, at
        // "/livingImages/".
        File livingImagesDir = new File(getRootDirectory().getPath() + LIVING_IMAGES_PATH);
        livingImagesDir.mkdirs();
        return livingImagesDir;
    }

    @Override
    @Nullable
    public String buildFilePath(String entityId, String entityName, String path) {
        // Builds "<idHash>_<nameHash>_<resolvePath(path)>"; a null path makes the last part the
        // text "null" through string concatenation.
        if (entityName == null || entityId == null)
            return null;
        return entityId.hashCode() + "_" + entityName.hashCode() + "_" + resolvePath(path);
    }

    @Override
    public Object readObject(String filePath, CacheType cacheType) {
        Object data = null;
        File file;
        if (cacheType == CacheType.EXTERNAL) {
            if (isReady()) {
                file = new File(context.getExternalCacheDir(), filePath);
            } else {
                return null;
            }
        } else {
            file = new File(context.getCacheDir(), filePath);
        }

        if (file.exists()) {
            ObjectInputStream in = null;
            FileInputStream fis = null;
            try {
                synchronized (lock) {
                    fis = new FileInputStream(file);
                    in = new ObjectInputStream(fis);
                    data = in.readObject();
                }
            } catch (IOException e) {
                LOGGER.error("Failed to read file '{}' at path '{}'.", file.getName(), file.getPath());
            } catch (ClassNotFoundException e) {
                LOGGER.info(e.getMessage());
            } finally {
                // Closing the ObjectInputStream also closes the file stream; fis is closed
                // directly only when the ObjectInputStream constructor threw, e.g. on a bad stream
                // header.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // not important
                    }
                } else if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        // not important
                    }
                }
            }
        } else {
            LOGGER.debug("File {} at path {} does not exist.", file.getName(), file.getPath());
        }

        return data;
    }

    /**
     * Discards all bytes and only counts them; getObjectSize reads the total after flushing the
     * ObjectOutputStream.
     */
    private class ByteCountingOutputStream extends OutputStream {
        private int count = 0;

        public ByteCountingOutputStream() {
        }

        @Override
        public void write(int b) {
            count++;
        }

        @Override
        public void write(@NonNull byte[] b) {
            count += b.length;
        }

        @Override
        public void write(@NonNull byte[] b, int off, int len) {
            count += len;
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }

        public int getCount() {
            return count;
        }
    }
}

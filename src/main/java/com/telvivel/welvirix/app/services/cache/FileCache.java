/*
 * Stores byte arrays and serialized objects in the app's internal or external cache directory, and
 * manages a tree of per-account directories under the app's files directory. saveBytes and
 * saveObject both measure the target cache with getSize. If the write would push it past
 * maxCacheSize, they call setModifiedTime to delete files first, then write through writeBytes or
 * writeObjectToFile. Object writes and reads share one lock. Directory getters call mkdirs on
 * every call, so callers can use the returned File without creating it. Helper methods derive file
 * names from paths and keys by hashing.
 */
package com.telvivel.welvirix.app.services.cache;

import android.content.Context;
import android.os.Environment;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.util.OtherAssets;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileCache implements FileStorage {

    private final static Logger log = LoggerFactory.getLogger(FileCache.class);
    /**
     * 1024 * 1024 * 25 = 26,214,400 bytes. The budget applies to the internal and external caches
     * separately. It is only compared against the summed lengths of top-level entries, and only
     * before writes made through saveBytes, saveObject and the two private save helpers.
     */
    private final static long maxCacheSize = 1024 * 1024 * 25L; //25MB
    /**
     * Guards writeObjectToFile and readObjectFromFile. It is per instance, so two FileCache
     * objects do not coordinate with each other.
     */
    private final Object lock = new Object();
    protected Context context;

    public FileCache(Context context) {
        this.context = context;
    }

    @Override
    public boolean saveBytes(byte[] data, String saveFileName, FileLocation fileLocation) {
        if (saveFileName == null) return false;
        // Any location other than EXTERNAL, including null, is routed to the internal cache.
        if (fileLocation == FileLocation.EXTERNAL) {
            return saveExternal(data, saveFileName);
        }
        return saveInternal(data, saveFileName);
    }

    @Override
    public void clearFile(String fileName, FileLocation fileLocation) {
        if (fileName != null) {
            File cachedFile = null;
            // If EXTERNAL is requested while storage is not mounted writable, or if the location
            // is null, cachedFile stays null and nothing is deleted; saveBytes, by contrast,
            // treats a null location as internal.
            if (fileLocation == FileLocation.EXTERNAL && isAvailable()) {
                cachedFile = new File(this.context.getExternalCacheDir(), fileName);
            } else if (fileLocation == FileLocation.INTERNAL) {
                cachedFile = new File(this.context.getCacheDir().getPath(), fileName);
            }
            if (cachedFile != null) {
                // Goes through deleteRecursive because File.delete fails on a non-empty directory.
                deleteRecursive(cachedFile);
            }
        }
    }

    @Override
    public File getFile(String name, FileLocation type) {
        if (name == null) return null;
        if (type == FileLocation.EXTERNAL) {
            // A read-only mount is accepted here because the caller only needs a path; if external
            // storage is unreadable, null is returned.
            if (isReady()) {
                return new File(this.context.getExternalCacheDir(), name);
            }
            return null;
        } else {
            return new File(this.context.getCacheDir().getPath(), name);
        }
    }

    @Override
    public boolean saveObject(Object obj, String fileName, FileLocation fileLocation) {
        // Size comes from serializing into ByteCounter. A result of 0 means obj was null or
        // serialization threw (for example NotSerializableException), and then nothing is written
        // and false is returned.
        int objectSize = sizeOf(obj);

        if (objectSize > 0) {
            if (fileLocation == FileLocation.EXTERNAL) {
                if (!isAvailable()) {
                    log.error("Could not save file in external cache: External Cache is not writable!");
                    return false;
                }
                File destFile = new File(this.context.getExternalCacheDir(), fileName);

                long cacheSize = getSize(FileLocation.EXTERNAL);
                // Example: the cache holds 25,000,000 bytes and the object is 2,000,000, giving
                // 27,000,000 > 26,214,400. setModifiedTime is then asked to free more than
                // 2,000,000 bytes, which is the object size, not the 785,600-byte excess.
                if (cacheSize + objectSize > maxCacheSize) {
                    setModifiedTime(objectSize, FileLocation.EXTERNAL);
                }
                writeObjectToFile(obj, destFile);
                // Success is judged by existence, because writeObjectToFile deletes the file when
                // it catches an IOException.
                return destFile.exists();
            } else {

                File destFile = new File(this.context.getCacheDir(), fileName);

                long cacheSize = getSize(FileLocation.INTERNAL);
                if (cacheSize + objectSize > maxCacheSize) {
                    setModifiedTime(objectSize, FileLocation.INTERNAL);
                }
                writeObjectToFile(obj, destFile);
                return destFile.exists();
            }
        }
        return false;
    }

    @Override
    public Object loadObject(String fileName, FileLocation fileLocation) {
        File sourceFile;

        if (fileLocation == FileLocation.EXTERNAL) {
            // Loading needs only readable storage, so a read-only mount is enough.
            if (!isReady()) {
                return null;
            }
            sourceFile = new File(this.context.getExternalCacheDir(), fileName);
        } else {
            sourceFile = new File(this.context.getCacheDir(), fileName);
        }

        // A missing file is logged and gives null. A file that fails to deserialize also gives
        // null, so callers cannot tell the two cases apart.
        if (sourceFile.exists()) {
            return readObjectFromFile(sourceFile);
        } else {
            log.info("File {} at path {} does not exist.", sourceFile.getName(), sourceFile.getPath());
        }
        return null;
    }

    @Override
    public boolean exists(String name, FileLocation fileLocation) {
        // An empty name is rejected because new File(dir, "") resolves to the directory itself,
        // which would report as existing.
        if (name == null || name.equals("")) return false;
        if (fileLocation == FileLocation.EXTERNAL) {
            return isReady() && new File(this.context.getExternalCacheDir(), name).exists();
        } else {
            return new File(this.context.getCacheDir(), name).exists();
        }
    }

    @Override
    public void clearDirectory(FileLocation fileLocation) {
        File[] children = null;
        if (fileLocation == FileLocation.EXTERNAL) {
            // getExternalCacheDir can return null when external storage is unavailable, so it is
            // checked before listFiles.
            if (this.context.getExternalCacheDir() != null) {
                children = this.context.getExternalCacheDir().listFiles();
            }
        } else {
            children = this.context.getCacheDir().listFiles();
        }
        if (children != null) {
            // Only top-level entries are deleted, with a plain File.delete. A non-empty
            // subdirectory fails to delete and is logged, unlike clearFile, which recurses.
            for (File child : children) {
                boolean existed = child.delete();
                if (!existed) {
                    log.error("Could not delete '{}' from cache!", child.getName());
                }
            }
        } else {
            log.info("There are no files in Cache!");
        }
    }

    @Nullable
    @Override
    public String resolveFileName(String path) {
        if (path != null) {
            // Prefixing the hash of the full path keeps same-named files from different folders
            // apart. Example: "a/b/img.png" becomes "<hash>_img.png". With no '/', lastIndexOf
            // returns -1 and substring(0) keeps the whole path. The hash can be negative, giving a
            // leading '-'.
            int startNameIndex = path.lastIndexOf('/');
            String saveFileName = path.hashCode()+"_"+path.substring(startNameIndex + 1);
            return saveFileName;
        }
        return null;
    }

    @Nullable
    @Override
    public String buildPath(String parentKey, String key, String resourceName) {
        if (key != null && parentKey != null) {
            // If resourceName is null, resolveFileName returns null and the concatenation appends
            // the text "null".
            String saveFileName = parentKey.hashCode() + "_" +key.hashCode() + "_" +resolveFileName(resourceName);
            return saveFileName;
        }
        return null;
    }

    @Override
    public String getPath(String filePath) {
        if (filePath != null) {
            // Strips the directories, then the last extension. Example: "dir/photo.v2.jpg" becomes
            // "photo.v2". Requiring dotIndex > 0 leaves a name such as ".nomedia" intact. A null
            // input is returned unchanged.
            filePath = filePath.substring(filePath.lastIndexOf('/') + 1);
            int dotIndex = filePath.lastIndexOf(".");

            if (dotIndex > 0) {
                filePath = filePath.substring(0, dotIndex);
            }
        }
        return filePath;
    }

    // Returns the MD5 hash of the key as a hex string.
    @Override
    public String getExtension(String key) {
        MessageDigest digest;
        String hashAlgorithm = "MD5";
        try {
            digest = MessageDigest.getInstance(hashAlgorithm);
            // getBytes uses the platform default charset, so the hash depends on it for non-ASCII
            // keys.
            digest.update(key.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF maps the signed byte to 0–255, so -1 becomes "ff" instead of
                // "ffffffff". Single digits are zero-padded, so a 16-byte digest always yields 32
                // hex characters.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            log.error("Couldn't create {} hash because algorithm does not exist.", hashAlgorithm);
        }
        return null;
    }

    // Deletes cache files until more than the given number of bytes has been freed.
    @Override
    public void setModifiedTime(long maxCacheSizeToClean, FileLocation fileLocation) {
        File[] children = null;
        if (fileLocation == FileLocation.EXTERNAL) {
            if (this.context.getExternalCacheDir() != null) {
                children = this.context.getExternalCacheDir().listFiles();
            }
        } else {
            children = this.context.getCacheDir().listFiles();
        }
        if (children != null) {
            long cacheSizeUntiNow = 0L;
            // Files go in listFiles order, which is unspecified, not by age. A length is counted
            // before delete and subtracted again if delete fails. The loop stops once strictly
            // more than the target is freed. Example: target 100 with files of 60 and 50: after 60
            // the loop continues, after 110 it breaks.
            for (File child : children) {
                cacheSizeUntiNow += child.length();
                boolean existed = child.delete();
                if (!existed) {
                    cacheSizeUntiNow -= child.length();
                    log.error("Could not delete '{}' from cache!", child.getName());
                }
                if (cacheSizeUntiNow > maxCacheSizeToClean) {
                    break;
                }
            }
        } else {
            log.info("There are no files in Cache!");
        }
    }

    @Override
    public long getSize(FileLocation fileLocation) {
        File[] children = null;
        if (fileLocation == FileLocation.EXTERNAL) {
            if (this.context.getExternalCacheDir() != null) {
                children = this.context.getExternalCacheDir().listFiles();
            }
        } else {
            children = this.context.getCacheDir().listFiles();
        }
        long bytes = 0L;
        if (children != null) {
            // Only direct children are summed; files inside subdirectories are not counted toward
            // the total.
            for (File child : children) {
                bytes += child.length();
            }
        } else {
            log.info("There are no files in Cache!");
        }
        return bytes;
    }

    /**
     * Returns the serialized byte count, including the stream header, not the object's in-memory
     * size. ByteCounter discards the bytes as they are written.
     */
    public int sizeOf(Object object) {
        int size = 0;
        if (object != null) {
            ObjectOutputStream out = null;
            try {
                ByteCounter counter = new ByteCounter();
                out = new ObjectOutputStream(counter);
                out.writeObject(object);
                out.flush();
                size = counter.getCount();
            } catch (IOException e) {
                log.error("Failed to calculate object size.");
            } finally {
                try {
                    if (out != null)
                        out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return size;
    }

    @Override
    public boolean isAvailable() {
        String state = Environment.getExternalStorageState();
        // Requires a writable mount; the save paths use this check, while reads use isReady.
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    @Override
    public boolean isReady() {
        String state = Environment.getExternalStorageState();
        return (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
    }

    @Override
    public boolean saveResource(HomeAppliance2 homeAppliance, byte[] resource, String resourceName) {
        // resourceFile creates the target directory before the bytes are written.
        return writeBytes(resource, new File(resourceFile(homeAppliance), resourceName));
    }

    @Nullable
    @Override
    public byte[] loadResource(HomeAppliance2 homeAppliance, String resourceName) {
        File destFile = new File(resourceFile(homeAppliance), resourceName);
        return readBytes(destFile);
    }

    @Override
    public boolean saveDevice(Account account, OtherAsset asset, byte[] assetBytes) {
        String fileName = asset.getFileKey();
        // When the asset has a file key, a directory of that name is created under the OtherAssets
        // directory. The bytes themselves go to the path from OtherAssets.buildStoragePath,
        // resolved against that same directory.
        if (fileName != null) {
            deviceNamedFile(account, fileName);
        }
        String saveFileName = OtherAssets.buildStoragePath(asset);
        File destFile = new File(getDeviceDirectory(account).getPath() + "/", saveFileName);
        return writeBytes(assetBytes, destFile);
    }

    @Override
    public File getRootDirectory() {
        return context.getFilesDir();
    }

    @Override
    public File deviceFile(Account account) {
        // Resolves to files/accountData/<accountId>. The mkdirs result is not checked; it is false
        // both when creation fails and when the directory already exists.
        File file = new File(getRootDirectory().getPath() + "/accountData/" + account.getAccountId());
        file.mkdirs();
        return file;
    }

    @Override
    public File resourceFile(HomeAppliance2 dname) {
        // Yields "HA-<location>-<category>" inside the account directory. Because %s is used, a
        // null value appears as "null".
        String directoryName = String.format("HA-%s-%s", dname.getLocation(), dname.getCategory());
        File file = new File(deviceFile(dname.getAccount()).getPath() + "/" + directoryName);
        file.mkdirs();
        return file;
    }

    @Override
    public File getDeviceDirectory(Account account) {
        File file = new File(deviceFile(account).getPath() + "/OtherAssets");
        file.mkdirs();
        return file;
    }

    @Override
    public File getCacheDirectory() {
        // Lives under the files directory, not the Android cache directory, so the maxCacheSize
        // trimming never touches it.
        File file = new File(getRootDirectory().getPath() + "/livingImages/");
        file.mkdirs();
        return file;
    }

    @Override
    public File deviceNamedFile(Account account, String named) {
        File file = new File(getDeviceDirectory(account).getPath() + "/" + named);
        // Creates the named path as a directory, not as a file.
        file.mkdirs();
        return file;
    }

    @Override
    public File getDeviceFolder(Account account) {
        File file = new File(deviceFile(account).getPath() + "/CameraImages");
        file.mkdirs();
        return file;
    }

    @Override
    public File getDeviceNamedFile(Account account, String filename) {
        // Only the CameraImages folder is created; the ".jpeg" file itself is not.
        File file = new File(getDeviceFolder(account).getPath() + "/" + filename + ".jpeg");
        return file;
    }

    @Override
    public void clearAll() {
        // Removes the files directory itself and everything in it, including accountData and
        // livingImages. Later getters recreate the directories they need through mkdirs.
        deleteRecursive(getRootDirectory());
    }

    @Override
    public void deleteDevice(Account account) {
        // deviceFile recreates the account directory if it is missing, and the whole tree is then
        // deleted.
        deleteRecursive(deviceFile(account));
    }

    @Override
    public void removeResource(HomeAppliance2 dname) {
        deleteRecursive(resourceFile(dname));
    }

    @Override
    public void deleteNamed(String filename) {
        // The name is used as a path as given; a relative name resolves against the process
        // working directory, not the cache.
        deleteRecursive(new File(filename));
    }

    @Override
    public boolean writeBytes(byte[] data, File destFile) {
        FileOutputStream fos = null;
        boolean saved;
        try {
            // Opening without append truncates any existing file at destFile.
            fos = new FileOutputStream(destFile);

            fos.write(data);
            fos.flush();

            saved = true;
        } catch (IOException e) {
            log.error("Fail Saved file '{}' at path '{}'.", destFile.getName(), destFile.getPath());
            saved = false;
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException ignored) {
            }
        }
        log.debug("Saved file '{}' at path '{}'.", destFile.getName(), destFile.getPath());
        return saved;
    }

    @Nullable
    @Override
    public byte[] readBytes(File file) {
        byte[] bytes = null;

        // Reads in 16 KB chunks until read returns -1. A missing file raises
        // FileNotFoundException, which is an IOException, so null is returned.
        byte[] buf = new byte[1024 * 16];
        int len;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileInputStream myInputStream = null;
        try {
            myInputStream = new FileInputStream(file);
            while ((len = myInputStream.read(buf, 0, buf.length)) != -1) {
                out.write(buf, 0, len);
            }
            bytes = out.toByteArray();
            out.flush();
        } catch (IOException ex) {
            log.error("Error reading file '{}': {}", file, ex.getMessage());
        } finally {
            try {
                if (myInputStream != null)
                    myInputStream.close();
                out.close();
            } catch (IOException ignored) {
            }
        }
        return bytes;
    }

    private void writeObjectToFile(Object data, File destFile) {
        FileOutputStream fout = null;
        try {
            synchronized (lock) {
                // The delete, recreate and write all happen under the lock, so a
                // readObjectFromFile on the same instance cannot open the file mid-write.
                destFile.delete();
                destFile.createNewFile();
                fout = new FileOutputStream(destFile, false);
                ObjectOutputStream out = new ObjectOutputStream(fout);
                out.writeObject(data);
                out.flush();
            }
        } catch (IOException e) {
            log.error("Failed to save file '{}' at path '{}'.", destFile.getName(), destFile.getPath());
            // The partial file is removed so that saveObject's exists check reports failure.
            destFile.delete();
        } finally {
            try {
                if (fout != null)
                    fout.close();
            } catch (IOException ignored) {
            }
        }
    }

    private Object readObjectFromFile(File sourceFile) {
        FileInputStream fis = null;
        ObjectInputStream out = null;
        Object deserializedObject = null;
        try {
            synchronized (lock) {
                fis = new FileInputStream(sourceFile);
                out = new ObjectInputStream(fis);
                deserializedObject = out.readObject();
            }
        } catch (IOException e) {
            log.error("Failed to read file '{}' at path '{}'.", sourceFile.getName(), sourceFile.getPath());
        } catch (ClassNotFoundException e) {
            log.error(e.getMessage());
        } finally {
            try {
                // Closing the ObjectInputStream also closes fis. fis is closed directly only when
                // the ObjectInputStream constructor failed, for example on a bad stream header.
                if (out != null)
                    out.close();
                else {
                    if (fis != null)
                        fis.close();
                }
            } catch (IOException ignored) {
            }
        }
        return deserializedObject;
    }

    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            // Children are deleted first because File.delete refuses non-empty directories.
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }

        if (fileOrDirectory.delete()) {
            log.debug("File '{}' deleted", fileOrDirectory.getName());
        } else {
            log.debug("Failed to remove File: '{}' ", fileOrDirectory.getName());
        }
    }

    private boolean saveInternal(byte[] data, String saveFileName) {
        File destFile = new File(this.context.getCacheDir().getPath(), saveFileName);

        long cacheSize = getSize(FileLocation.INTERNAL);
        // Same budget check as saveObject: the amount passed to setModifiedTime is the size of the
        // incoming data, not the amount by which the budget is exceeded.
        if (cacheSize + data.length > maxCacheSize) {
            setModifiedTime(data.length, FileLocation.INTERNAL);
        }
        return writeBytes(data, destFile);
    }

    private boolean saveExternal(byte[] data, String saveFileName) {
        if (!isAvailable()) {
            log.error("Could not save file in external cache: External Cache is not writable!");
            return false;
        }
        File destFile = new File(this.context.getExternalCacheDir(), saveFileName);

        long cacheSize = getSize(FileLocation.EXTERNAL);
        if (cacheSize + data.length > maxCacheSize) {
            setModifiedTime(data.length, FileLocation.EXTERNAL);
        }
        return writeBytes(data, destFile);
    }

    // Output stream that only counts the bytes written to it.
    private class ByteCounter extends OutputStream {
        /**
         * Accumulates the lengths passed to every write overload; sizeOf reads it after flush.
         */
        private int count = 0;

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

        public int getCount() {
            return count;
        }

        @Override
        public void close() {
        }

        @Override
        public void flush() {
        }
    }

}

/*
 * Declares a file cache contract: callers save, load, locate and delete byte arrays, objects and
 * files tied to an account, a home appliance or a plain file name, and many operations take a
 * FileLocation to choose internal or external storage. Save and write methods report the outcome
 * as a boolean, while the lookups marked @Nullable may return null.
 */
package com.telvivel.welvirix.app.services.cache;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.OtherAsset;

import java.io.File;

public interface FileStorage {

    /**
     * Interface constants are implicitly public static final, so every implementation and caller
     * shares these exact file names.
     */
    String DEVICE_DESCRIPTION_FILE = "DeviceDescription.xml";

    String FEATURE_MAPPING_FILE = "FeatureMapping.xml";

    File deviceFile(Account account);

    File deviceNamedFile(Account account, String fileName);

    File resourceFile(HomeAppliance2 deviceDto);

    String resolveFileName(String machineType);

    String buildPath(String path, String domain, String machineType);

    void setModifiedTime(long time, FileLocation location);

    void clearDirectory(FileLocation location);

    void clearFile(String file, FileLocation location);

    boolean isReady();

    /**
     * The boolean result is the only failure signal in the signature, as no checked exception is
     * declared.
     */
    boolean saveDevice(Account account, OtherAsset vdi, byte[] data);

    boolean saveResource(HomeAppliance2 deviceDto, byte[] bytes, String fileName);

    boolean saveObject(Object object, String file, FileLocation location);

    boolean writeBytes(byte[] bytes, File file);

    boolean saveBytes(byte[] bytes, String file, FileLocation location);

    /**
     * Null means no bytes were obtained for that appliance and file name, so callers must check
     * the result before use.
     */
    @Nullable byte[] loadResource(HomeAppliance2 deviceDto, String fileName);

    @Nullable byte[] readBytes(File file);

    long getSize(FileLocation location);

    File getDeviceDirectory(Account account);

    File getDeviceNamedFile(Account account, String deviceId);

    @Nullable
    File getFile(String fileName, FileLocation location);

    String getPath(String file);

    void removeResource(HomeAppliance2 homeAppliance);

    boolean isAvailable();

    File getRootDirectory();

    File getDeviceFolder(Account account);

    Object loadObject(String file, FileLocation location);

    String getExtension(String file);

    File getCacheDirectory();

    void deleteDevice(Account account);

    void deleteNamed(String file);

    boolean exists(String file, FileLocation location);

    void clearAll();

    /**
     * Picks the storage area for every method that takes a location; which directory backs each
     * constant is left to the implementation.
     */
    enum FileLocation {
        INTERNAL,
        EXTERNAL
    }
}

/*
 * Carries one DeviceInfo as a Param. The constructor parameter is marked non-null, but the field
 * and the getter are annotated nullable, so callers of getHandle see a nullable type.
 */
package com.telvivel.welvirix.app.params;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.services.discovery.DeviceInfo;

public class HandleArg implements Param {

    @Nullable
    private DeviceInfo handle;

    public HandleArg(@NonNull DeviceInfo handle) {
        this.handle = handle;
    }

    @Nullable
    public DeviceInfo getHandle() {
        return handle;
    }
}

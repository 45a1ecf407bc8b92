/*
 * Holds one DeviceInfo as an immutable Param. Unlike HandleArg, its field is final and carries no
 * nullability annotations.
 */
package com.telvivel.welvirix.app.params;

import com.telvivel.welvirix.app.services.discovery.DeviceInfo;

/**
 * Target Parameter abstraction class
 */
public class TargetArg implements Param {

    private final DeviceInfo target;

    public TargetArg(DeviceInfo target) {
        this.target = target;
    }

    public DeviceInfo getTarget() {
        return target;
    }
}

// Stand-in for: the loading of the native appliance-communication library (libHCPService and
// libc++_shared) in hcpservice/LibraryCommunicator's static block. A Robolectric shadow: with it
// registered, the library counts as loaded and the core-logging natives answer. Tests only.
package com.telvivel.welvirix.hcpservice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LibraryCommunicator.class)
public class ShadowLibraryCommunicator {

    private static volatile boolean coreLogging;

    /** Replaces System.loadLibrary: the stand-in library is always there. */
    @Implementation
    protected static void __staticInitializer__() {
        LibraryCommunicator.loaded = true;
    }

    @Implementation
    protected static long startCoreLogging() {
        coreLogging = true;
        return 0L;
    }

    @Implementation
    protected static long stopCoreLogging() {
        coreLogging = false;
        return 0L;
    }
}

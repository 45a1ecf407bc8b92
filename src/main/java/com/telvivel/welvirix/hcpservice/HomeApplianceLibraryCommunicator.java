/*
 * Wraps a native HomeAppliance core behind a handle kept as a long, and every native method here
 * takes that handle as its first argument. The handle is obtained while fields are initialized if
 * the superclass's loaded flag is set, and is 0 otherwise. The constructor queues native
 * initialization on the given executor, wrapped by the given function, and returns before that
 * task runs. The init task and shutdown() both lock this instance, so init either sees a live
 * handle or is skipped once shutdown has zeroed it. Callers pass getLibraryPointer() into the
 * public native methods, and it reads 0 after shutdown.
 */
package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.logger.Logger;
import com.telvivel.welvirix.hcpservice.logger.LoggerKt;

import java.util.concurrent.ThreadPoolExecutor;

import rx.functions.Action0;
import rx.functions.Func1;

public class HomeApplianceLibraryCommunicator extends LibraryCommunicator {

    private static final Logger logger = LoggerKt.getLogger(HomeApplianceLibraryCommunicator.class);

    // Pointer to the native HomeAppliance core, 0 when the native library is unavailable
    private volatile long libraryPointer = LibraryCommunicator.loaded ? getNewLibraryCommunicator() : 0L;

    /**
     * The field initializer above has already run when this body starts, so the handle exists
     * before the init task is queued. The listener and configuration are captured by the task and
     * used only when it runs.
     */
    protected HomeApplianceLibraryCommunicator(final ThreadPoolExecutor threadPool,
                                               final Func1<Action0, Runnable> dualModelExecutor,
                                               final HomeApplianceLibraryListener listener,
                                               final HomeApplianceConfiguration configuration) {
        // initializes the native HomeAppliance core on the executor thread
        threadPool.execute(dualModelExecutor.call(new Action0() {
            @Override
            public void call() {
                // The pointer is read when the task runs, not when it is queued. If shutdown()
                // runs first, the native init is skipped.
                synchronized (HomeApplianceLibraryCommunicator.this) {
                    final long pointer = pointerOf(HomeApplianceLibraryCommunicator.this);
                    // Zero covers two cases: the native library was not loaded, or shutdown() ran
                    // before this task.
                    if (pointer != 0) {
                        // The configuration is turned into protobuf bytes only now, so changes
                        // made to it after construction but before the task runs are included.
                        forwardInitHomeAppliance(HomeApplianceLibraryCommunicator.this,
                                pointer,
                                listener,
                                configuration.getProtoHomeApplianceConfiguration().toByteArray());
                    } else {
                        logger.debug("Ignore init because HomeAppliance C++ core is unavailable");
                    }
                }
            }
        }));
    }

    static long pointerOf(final HomeApplianceLibraryCommunicator self) {
        return self.libraryPointer;
    }

    /**
     * Calls the private native init on the given instance with the given handle, listener and
     * serialized configuration. It does no checks of its own, so the caller must pass a non-zero
     * handle.
     */
    static void forwardInitHomeAppliance(final HomeApplianceLibraryCommunicator self,
                                         final long pointer,
                                         final HomeApplianceLibraryListener homeApplianceListener,
                                         final byte[] protoConfiguration) {

        self.initHomeAppliance(pointer, homeApplianceListener, protoConfiguration);
    }

    private native void initHomeAppliance(long pointer,
                                          HomeApplianceLibraryListener listener,
                                          byte[] configuration);

    /**
     * Reads the volatile field without locking. It returns 0 when the native library is not loaded
     * or after shutdown().
     */
    public long getLibraryPointer() {
        return libraryPointer;
    }

    protected native void startPairing(long pointer);

    /**
     * Runs once per instance, from the field initializer, and only when the loaded flag is set.
     */
    private native long getNewLibraryCommunicator();

    /**
     * Repeated calls are harmless. The first one releases the native core and zeroes the handle,
     * and later ones only log.
     */
    public synchronized void shutdown() {
        if(libraryPointer != 0) {
            shutdown(libraryPointer);
            // Zeroed after the native release, so a queued init task or a later shutdown() sees 0
            // and does nothing.
            libraryPointer = 0;
        } else {
            logger.debug("Ignore shutdown because HomeAppliance C++ core is unavailable");
        }
    }

    private native void shutdown(long pointer);

    /**
     * The native methods from here on take the handle as a raw argument and do not check it on the
     * Java side, so callers choose which handle to pass, 0 included.
     */
    public native void registrationPerformed(long pointer);

    public native void updateMdnsIps(long pointer, String[] mdnsIps);

    public native boolean getWifiNetworks(long pointer);

    public native boolean setWifiSettings(long pointer, byte[] setWifiSettingsData);

    public native boolean isExtendedNetworkSettingSupported(long pointer);

    public native byte[] getCurrentWifiSettings(long pointer);

    public native byte[] getCurrentNetworkDetails(long pointer);

    public native boolean changeNetworkInformation(long pointer, byte[] networkInformationData);

    public native byte[] getCurrentCOMBasicInfo(long pointer);

    public native byte[] getAllTimezones(long pointer);

    public native boolean provideOneTimeToken(long pointer, String oneTimeToken);

    public native void connect(long pointer);

    public native void disconnect(long pointer);

    public native void reconnect(long pointer);

    /**
     * The apply methods pass entity data, error codes and states into the native core and return
     * nothing.
     */
    public native void apply(long pointer, byte[] entityData);

    public native void recursiveApply(long pointer, byte[] entityData);

    public native void applyGet(long pointer, byte[] entityData);

    public native void applyPost(long pointer, byte[] entityData);

    public native void applyError(long pointer, int errorCode);

    public native void applyCommunicationError(long pointer, int errorCode, String errorMessage);

    public native void applyAssistedPairingCompleted(long pointer);

    public native void applyConnectionError(long pointer, int state);

    public native boolean updateProperty(long pointer, String propertyUri);

    /**
     * connectionType is a plain int here and has no typed counterpart in this class.
     */
    public native boolean changeProperty(long pointer, String propertyUri,
                                         byte[] propertyData,
                                         String actorsUri,
                                         int connectionType);

    public native boolean changeProperties(long pointer, byte[] entityData,
                                           String actorsUri,
                                           int connectionType);

    public native boolean executeCommand(long pointer, String commandUri,
                                         byte[] commandData,
                                         String actorsUri);

    public native boolean deregister(long pointer, String haId);

    public native byte[] getPairedHomeAppliances(long pointer);

    public native byte[] getPairableHomeFenteVel(long pointer);

    public native byte[] getPrograms(long pointer, String actorsUri);

    public native boolean selectProgram(long pointer, String programKey,
                                        byte[] optionsObject, int stage);

    public native boolean startAssistedPairing(long pointer, String haId);

    public native void applyPairableGroups(long pointer, byte[] groupsData);

    public native void changeLocalIp(long pointer, String ipAddress, int isConnectedToLocalServer);

    public native void applyPairedHomeAppliances(long pointer, byte[] entityData);

    public native boolean hasPrograms(long pointer, String actorsUri);

    public native void applyDeregisterCompleted(long pointer);

    public native int getValueType(long pointer, String propertyKey);

    public native boolean startProgram(long pointer, String programKey,
                                       byte[] optionsObject, int stage);

    public native void changeConnectionType(long pointer, int connectionType);

    public native byte[] parsedValueFromJSONForKey(long pointer, String valueTypeKey, String dataBytes);
}

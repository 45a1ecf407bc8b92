// Stand-in for MobileCore of the Adobe Experience Platform Mobile SDK, which no registry serves
// here. Only the members the app calls. It sends nothing anywhere: it keeps the state the app sets
// (application, app id, privacy status, log level, lifecycle context data, registered extensions)
// and answers from it.
package com.adobe.marketing.mobile;

import android.app.Application;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class MobileCore {
    private static Application application;
    private static String appId;
    private static MobilePrivacyStatus privacyStatus = MobilePrivacyStatus.UNKNOWN;
    private static LoggingMode logLevel = LoggingMode.ERROR;
    private static boolean lifecycleRunning;
    private static final Map<String, String> lifecycleContextData = new HashMap<>();
    private static final Set<String> extensions = new LinkedHashSet<>();

    private MobileCore() {
    }

    public static synchronized void setApplication(Application app) {
        application = app;
    }

    public static synchronized void configureWithAppID(String id) {
        appId = id;
    }

    public static synchronized void setLogLevel(LoggingMode mode) {
        if (mode != null) {
            logLevel = mode;
        }
    }

    public static synchronized void setPrivacyStatus(MobilePrivacyStatus status) {
        if (status != null) {
            privacyStatus = status;
        }
    }

    public static void getPrivacyStatus(AdobeCallback<MobilePrivacyStatus> callback) {
        MobilePrivacyStatus status;
        synchronized (MobileCore.class) {
            status = privacyStatus;
        }
        if (callback != null) {
            callback.call(status);
        }
    }

    /** Starts the registered extensions; the callback is called once they run. */
    @SuppressWarnings("unchecked")
    public static void start(AdobeCallback<?> callback) {
        if (callback != null) {
            ((AdobeCallback<Object>) callback).call(null);
        }
    }

    /** The stand-in has no server to send the hit to. */
    public static void trackState(String state, Map<String, String> contextData) {
    }

    /** The stand-in has no server to send the hit to. */
    public static void trackAction(String action, Map<String, String> contextData) {
    }

    /** Starts (or resumes) a lifecycle session with extra context data for its hits. */
    public static synchronized void lifecycleStart(Map<String, String> additionalContextData) {
        lifecycleRunning = true;
        lifecycleContextData.clear();
        if (additionalContextData != null) {
            lifecycleContextData.putAll(additionalContextData);
        }
    }

    public static synchronized void lifecyclePause() {
        lifecycleRunning = false;
    }

    static synchronized void registerExtension(String name) throws InvalidInitException {
        // As the SDK does, an extension registered before setApplication fails.
        if (application == null) {
            throw new InvalidInitException();
        }
        extensions.add(name);
    }
}

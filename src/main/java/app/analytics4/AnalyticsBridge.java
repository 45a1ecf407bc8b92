/*
 * Declares an analytics contract that is implemented elsewhere. Callers log events, set plain user
 * properties, add, clear and read conditional ones, and register an EventHandler, getting an
 * AnalyticsCallbacks object back. Conditional properties go in and come out as the mutable
 * ConditionalUserProperty holder. The three read methods are marked WorkerThread, so they are
 * meant to run off the main thread.
 */
package app.analytics4;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.annotation.WorkerThread;

import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.android.gms.common.annotation.KeepForSdk;

public interface AnalyticsBridge {

    @KeepForSdk
    class ConditionalUserProperty {
        @KeepForSdk
        public String origin;
        @KeepForSdk
        public String name;
        @KeepForSdk
        public Object value;
        @KeepForSdk
        public String triggerEventName;
        @KeepForSdk
        public long triggerTimeout;
        @KeepForSdk
        public String timedOutEventName;
        @KeepForSdk
        public Bundle timedOutEventParams;
        @KeepForSdk
        public String triggeredEventName;
        @KeepForSdk
        public Bundle triggeredEventParams;
        @KeepForSdk
        public long timeToLive;
        @KeepForSdk
        public String expiredEventName;
        @KeepForSdk
        public Bundle expiredEventParams;
        @KeepForSdk
        public long creationTimestamp;
        @KeepForSdk
        public boolean active;
        @KeepForSdk
        public long triggerTimestamp;
    }

    @KeepForSdk
    interface AnalyticsCallbacks {
        @KeepForSdk
        void onSessionStart();

        @KeepForSdk
        void onSessionEnd();

        @KeepForSdk
        void onKeysChanged(Set<String> keys);
    }

    @KeepForSdk
    interface EventHandler {
        @KeepForSdk
        void onEvent(int type, @Nullable Bundle data);
    }

    /**
     * propertyNamePrefix may be null; when given, the Size annotation limits it to 1 to 23
     * characters.
     */
    @WorkerThread
    @KeepForSdk
    List<ConditionalUserProperty> getConditionalUserProperties(
            @NonNull String origin,
            @Nullable @Size(max = 23, min = 1) String propertyNamePrefix);

    @KeepForSdk
    void setUserProperty(@NonNull String origin, @NonNull String name, Object value);

    @KeepForSdk
    AnalyticsCallbacks registerEventCallback(String namePrefix, EventHandler callback);

    /**
     * propertyName must be 1 to 24 characters long, one more than the prefix limit above;
     * appOrigin and bundle may be null.
     */
    @KeepForSdk
    void clearConditionalUserProperty(
            @NonNull @Size(max = 24, min = 1) String propertyName,
            @Nullable String appOrigin,
            @Nullable Bundle bundle);

    @KeepForSdk
    void addConditionalUserProperty(@NonNull ConditionalUserProperty conditionalUserProperty);

    @KeepForSdk
    void logEvent(@NonNull String appOrigin, @NonNull String eventName, Bundle data);

    @WorkerThread
    @KeepForSdk
    Map<String, Object> getUserProperties(boolean includeInternal);

    /**
     * setName must hold at least one character.
     */
    @WorkerThread
    @KeepForSdk
    int getMaxUserProperties(@NonNull @Size(min = 1) String setName);
}

package app.analytics4;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.annotation.WorkerThread;

import java.util.List;
import java.util.Map;
import java.util.Set;

import sdk.SdkApi;

public interface AnalyticsBridge {

    /**
     * A plain mutable holder with no checks; unset fields stay null, 0 or false.
     */
    @SdkApi
    class ConditionalUserProperty {
        @SdkApi
        public String origin;
        @SdkApi
        public String name;
        @SdkApi
        public Object value;
        @SdkApi
        public String triggerEventName;
        @SdkApi
        public long triggerTimeout;
        @SdkApi
        public String timedOutEventName;
        @SdkApi
        public Bundle timedOutEventParams;
        @SdkApi
        public String triggeredEventName;
        @SdkApi
        public Bundle triggeredEventParams;
        @SdkApi
        public long timeToLive;
        @SdkApi
        public String expiredEventName;
        @SdkApi
        public Bundle expiredEventParams;
        @SdkApi
        public long creationTimestamp;
        @SdkApi
        public boolean active;
        @SdkApi
        public long triggerTimestamp;
    }

    @SdkApi
    interface AnalyticsCallbacks {
        @SdkApi
        void onSessionStart();

        @SdkApi
        void onSessionEnd();

        @SdkApi
        void onKeysChanged(Set<String> keys);
    }

    @SdkApi
    interface EventHandler {
        /**
         * data may be null, so handlers must check it before reading.
         */
        @SdkApi
        void onEvent(int type, @Nullable Bundle data);
    }

    /**
     * A null propertyNamePrefix is allowed; a given one must be 1 to 23 characters, one less than
     * the 24 allowed for a name in clearConditionalUserProperty.
     */
    @WorkerThread
    @SdkApi
    List<ConditionalUserProperty> getConditionalUserProperties(
            @NonNull String origin,
            @Nullable @Size(max = 23, min = 1) String propertyNamePrefix);

    @SdkApi
    void setUserProperty(@NonNull String origin, @NonNull String name, Object value);

    @SdkApi
    AnalyticsCallbacks registerEventCallback(String namePrefix, EventHandler callback);

    @SdkApi
    void clearConditionalUserProperty(
            @NonNull @Size(max = 24, min = 1) String propertyName,
            @Nullable String appOrigin,
            @Nullable Bundle bundle);

    @SdkApi
    void addConditionalUserProperty(@NonNull ConditionalUserProperty conditionalUserProperty);

    @SdkApi
    void logEvent(@NonNull String appOrigin, @NonNull String eventName, Bundle data);

    @WorkerThread
    @SdkApi
    Map<String, Object> getUserProperties(boolean includeInternal);

    @WorkerThread
    @SdkApi
    int getMaxUserProperties(@NonNull @Size(min = 1) String setName);
}

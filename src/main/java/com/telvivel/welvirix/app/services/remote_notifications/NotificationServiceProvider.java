package com.telvivel.welvirix.app.services.remote_notifications;

import android.app.Activity;
import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for all available remote notification providers (e.g.: Google Cloud Messaging)
 */
public abstract class NotificationServiceProvider {

    private final static Logger LOG = LoggerFactory.getLogger(NotificationServiceProvider.class);
    /**
     * Can be null, in which case providers skip the callback.
     */
    protected RegistrationListener listener;


    /**
     * A concrete provider passes the listener it should report registration ids to.
     */
    protected NotificationServiceProvider(RegistrationListener listener) {
        this.listener = listener;
    }

    /**
     * Sets an alternative service listener e.g. to get the registration id.
     *
     * @param listener
     */
    public void setListener(RegistrationListener listener) {
        // Replaces the listener that receives future registration ids.
        this.listener = listener;
    }

    /**
     * Update/install the corresponding remote notification service by a given Activity.
     *
     * @param activity Given activity addressing the service request function.
     */
    public abstract void updateServices(Activity activity);

    /**
     * Registers the user at the corresponding remote notification service. If this process was
     * successful, the service listener will retrieve registration id.
     *
     * @param context Corresponding context.
     */
    public abstract void registerService(Context context);

    /**
     * Unregisters the user from the corresponding remote notification service.
     *
     * @param context Corresponding context.
     */
    public abstract void unregisterService(Context context);

    /**
     * Retrieves the corresponding remote notification service status.
     *
     * @param context Corresponding context.
     * @return Availability status of the corresponding services.
     */
    public abstract AvailabilityStatus checkServiceStatus(Context context);
}

/*
 * Exposes one Android resource id from the release R class through a holder that cannot be
 * instantiated.
 */
package app.resources2;

public final class ResourceIds {

    private ResourceIds() {

    }

    public static final class IdValues {
        private IdValues() {

        }

        public static final int resourceId = com.telvivel.welvirix.android.release.R.id.failure_notification_network_connection_failed;
    }
}

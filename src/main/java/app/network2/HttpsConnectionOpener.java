/*
 * Opens HttpURLConnections only for https URIs, with fixed timeouts and redirects turned off,
 * through one shared stateless instance.
 */
package app.network2;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import net.openid.appauth.Preconditions;

public final class HttpsConnectionOpener implements UrlConnectionOpener {

    /**
     * This is the single shared instance. The constructor is private and every field is static
     * final.
     */
    public static final HttpsConnectionOpener INSTANCE = new HttpsConnectionOpener();

    private static final String SCHEME = "https";

    /**
     * The timeouts are 15 s to connect and 10 s per read, stored as 15000 and 10000 milliseconds.
     */
    private static final int CONNECT_TIMEOUT_MS =
            (int) TimeUnit.SECONDS.toMillis(15);

    private static final int READ_TIMEOUT_MS =
            (int) TimeUnit.SECONDS.toMillis(10);

    private HttpsConnectionOpener() {
    }

    @NonNull
    @Override
    public HttpURLConnection open(@NonNull Uri url) throws IOException {
        Preconditions.checkNotNull(url, "url must not be null");
        // The scheme is checked with an exact String.equals, so a null scheme or an uppercase
        // HTTPS fails here before any connection object is created.
        Preconditions.checkArgument(SCHEME.equals(url.getScheme()),
                "only https connections are permitted");

        URL javaUrl = new URL(url.toString());
        HttpURLConnection connection = (HttpURLConnection) javaUrl.openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        // Redirects come back to the caller as 3xx responses instead of being followed to another
        // location.
        connection.setInstanceFollowRedirects(false);
        return connection;
    }
}

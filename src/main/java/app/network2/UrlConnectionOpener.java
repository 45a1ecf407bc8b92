/*
 * Contract for turning a Uri into an HttpURLConnection; HttpsConnectionOpener implements it.
 */
package app.network2;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface UrlConnectionOpener {
    @NonNull
    HttpURLConnection open(@NonNull Uri url) throws IOException;
}

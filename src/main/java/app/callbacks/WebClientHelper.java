/*
 * Static helper entry points that take a WebHost together with Action0 success and failure
 * actions, a String key with such actions, an SslErrorHandler, or an Intent with an Action1 result
 * handler; their parameter types line up with WebHost's setCallbacks, onSslError and
 * startActivityForResult.
 */
package app.callbacks;

import android.content.Intent;
import android.webkit.SslErrorHandler;

import androidx.annotation.NonNull;

import rx.functions.Action0;
import rx.functions.Action1;

public final class WebClientHelper {

    public static void bindCallbacks(final WebHost webHost,
                                     @NonNull Action0 onSuccess,
                                     @NonNull Action0 onFailure) {

    }



    public static void unbindCallbacks(final WebHost webHost) {
    }




    /**
     * The key is a required String, while the matching unbind method takes only the host, not the
     * key.
     */
    public static void bindKeyedCallbacks(final WebHost webHost,
                                              @NonNull String key,
                                              @NonNull Action0 onSuccess,
                                              @NonNull Action0 onFailure) {
    }

    public static void unbindKeyedCallbacks(final WebHost webHost) {
    }



    public static void proceedSslError(WebHost webHost, @NonNull SslErrorHandler handler) {
    }


    public static void launchIntent(WebHost webHost, @NonNull Intent intent, @NonNull Action1 onResult) {
    }

}

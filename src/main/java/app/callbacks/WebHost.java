/*
 * Contract for a component hosting web content: it takes Action0 success and failure callbacks
 * alone or with a base URL to load, starts activities that deliver an ActivityResult to an
 * Action1, receives SSL error handlers, and can be reset or paused.
 */
package app.callbacks;

import android.content.Intent;
import android.webkit.SslErrorHandler;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;

import rx.functions.Action0;
import rx.functions.Action1;

public interface WebHost {

    void setCallbacks(@NonNull Action0 onSuccess, @NonNull Action0 onFailure);

    void loadWithCallbacks(@NonNull String baseUrl,
                           @NonNull Action0 onSuccess,
                           @NonNull Action0 onFailed);

    void reset();


    void startActivityForResult(@NonNull Intent intent,
                                @NonNull Action1<ActivityResult> onResult);


    void onSslError(@NonNull SslErrorHandler handler);

    void onPause();
}

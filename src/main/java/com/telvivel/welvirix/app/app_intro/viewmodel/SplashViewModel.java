/*
 * View model for the splash screen that holds fixed logo animation timings and chooses which
 * screen opens next. The launching code sets the action, data and shortcut before calling
 * getLaunchIntent, which reads them. A view deep link with data, when the external-action toggle
 * is on, leads to the main screen if an auto login is pending, and otherwise to login with an
 * error and the link kept. All other launches go to the app intro or to login.
 */
package com.telvivel.welvirix.app.app_intro.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.app_intro.activities.AppIntroActivity;
import com.telvivel.welvirix.app.login.LoginActivity;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.main.MainActivity;
import com.telvivel.welvirix.app.services.storage.PreferenceStore;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SplashViewModel extends BaseViewModel implements SplashContract {

    private final LoginController loginGate;

    // Action and data that should be present
    // if this call is triggered by a deep link
    private String action;
    private Uri data;
    /**
     * Copied into the intent only on the deep-link path.
     */
    private boolean shortcut = false;

    // Splash animation logo frames and durations
    private static final List<Integer> imageIds;
    private static final long displayDuration = 3000;
    private static final long fadeDuration = 500;
    /**
     * Equals display plus fade: 3000 + 500 = 3500 ms.
     */
    private static final long totalDuration = 3500;

    static {
        // imageIds, durations and delays each hold four entries.
        imageIds = Collections.unmodifiableList(Arrays.asList(
                R.drawable.hc_logo_bg,
                R.drawable.hc_logo_wave1,
                R.drawable.hc_logo_wave2,
                R.drawable.hc_logo_wave3
        ));
    }

    private static final List<Integer> durations;

    static {
        durations = Collections.unmodifiableList(Arrays.asList(
                500,
                1500,
                1700,
                1900
        ));
    }

    private static final List<Integer> delays;

    static {
        delays = Collections.unmodifiableList(Arrays.asList(
                500,
                300,
                300,
                300
        ));
    }

    public SplashViewModel(DatabaseManager dao,
                           ResourceHelper resourceHelper,
                           Context context,
                           LoginController loginController) {
        super(dao, resourceHelper, context);
        loginGate = loginController;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(Uri data) {
        this.data = data;
    }

    public void setShortcut(boolean value) {
        this.shortcut = value;
    }

    public List<Integer> getImageIds() {
        // Unmodifiable, so callers cannot change this shared static list.
        return imageIds;
    }

    public List<Integer> getDurations() {
        return durations;
    }

    public List<Integer> getDelays() {
        return delays;
    }

    public Intent getLaunchIntent() {

        Intent newIntent;
        // TextUtils.equals treats a null action as not matching, so launches without an action
        // always skip the deep-link branch. The data is checked only after the toggle.
        if (TextUtils.equals(this.action, Intent.ACTION_VIEW)
                && FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.ExternalActionHandler").get()
                && this.data != null) {
            if (loginGate.isAutoLoginPending()) {
                newIntent = MainActivity.createIntentWithData(context, this.data);
            } else {
                // Without a pending auto login, the link goes to login together with an
                // ACTION_REQUIRES_LOGIN error and the data, so it is not lost.
                ServiceError error = ServiceError.fromErrorCode(ErrorCode.ACTION_REQUIRES_LOGIN, resourceHelper);
                newIntent = LoginActivity.createErrorIntentWithUri(context, error, this.data);
            }
            // The shortcut flag is added to either deep-link intent, but never to the intro or
            // login intents below.
            newIntent.putExtra("app_shortcut_intent_extra", this.shortcut);
        } else {
            // The intro shows only when the toggle is on, no user is logged in, and SHOW_APP_INTRO
            // is true; that preference defaults to true when it has never been stored.
            if (FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.AppIntro").get()
                    && !loginGate.isLoggedIn()
                    && PreferenceStore.getBoolean(PreferenceStore.PreferenceKey.SHOW_APP_INTRO.getValue(), true)) {
                newIntent = AppIntroActivity.createIntent(context);
            } else {
                // Storing false means the intro is skipped from then on, even if the toggle is
                // later turned on. For example, a launch while logged in stores false, so a later
                // launch after logging out goes straight to login.
                PreferenceStore.putBoolean(PreferenceStore.PreferenceKey.SHOW_APP_INTRO.getValue(), false);
                newIntent = LoginActivity.createIntent(context);
            }
        }

        return newIntent;
    }

    public long getDisplayDuration() {
        return displayDuration;
    }

    public long getFadeDuration() {
        return fadeDuration;
    }

    public long getTotalDuration() {
        return totalDuration;
    }
}

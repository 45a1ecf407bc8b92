/*
 * Derives an app-wide foreground or background state from activity resume and pause callbacks. A
 * resume marks the app foreground at once and cancels any pending background check. A pause
 * schedules a check 500 ms later that marks the app background only if no activity has resumed
 * since. Transitions fire the static foregroundSubject or backgroundSubject, which AppContainer
 * binds to, and drive the crash-report manager's registration and update checks. Example: moving
 * from activity A to B pauses A and resumes B within the delay, so the check is cancelled and
 * neither signal fires.
 */
package com.telvivel.welvirix.app;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.telvivel.welvirix.app.app_intro.activities.SplashScreenActivity;
import com.telvivel.welvirix.app.services.hockeyapp.CrashReportManager;
import tracking.TrackingManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import reactive.bindings.event.Signal;

/**
 * This class is responsible for detecting foreground and background state
 * for the whole application.
 */
public class ForegroundTracker implements android.app.Application.ActivityLifecycleCallbacks {

    private static final Logger LOGGER = LoggerFactory.getLogger(ForegroundTracker.class);
    private static final int BACKGROUND_DELAY_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CrashReportManager hockeyAppManager;
    private final TrackingManager screenTracker;
    private Runnable pendingBackgroundTask;
    /**
     * Starts true and is cleared on each resume; the delayed check reads it to tell that no
     * activity resumed in the meantime.
     */
    private boolean paused = true;
    private boolean hockeyAppRegistered = false;
    /**
     * Static and initially false, so the first resume counts as coming from the background and
     * fires foregroundSubject.
     */
    private static boolean inForeground;

    public static final Signal<Object> foregroundSubject = Signal.create();
    public static final Signal<Object> backgroundSubject = Signal.create();

    public ForegroundTracker(CrashReportManager hockeyAppManager, TrackingManager screenTracker) {
        this.hockeyAppManager = hockeyAppManager;
        this.screenTracker = screenTracker;
    }

    public static boolean isInForeground() {
        return inForeground;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        boolean wasBackground = !inForeground;
        inForeground = true;
        if (pendingBackgroundTask != null) {
            handler.removeCallbacks(pendingBackgroundTask);
        }

        if (wasBackground) {
            LOGGER.trace("Application came from background.");
            foregroundSubject.fire(this);

            // clear notifications on resume.
            NotificationManager notificationManager = (NotificationManager)
                    activity.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();

            hockeyAppRegistered = false;
        }
        // Registration is cleared on each return from the background and then happens once, on the
        // first resumed activity that is not the splash screen.
        if (!hockeyAppRegistered && !(activity instanceof SplashScreenActivity)) {
            LOGGER.trace("Register HockeyApp manager with {}", activity);
            hockeyAppManager.registerAndCheckForUpdates(activity);
            hockeyAppRegistered = true;
        }
        screenTracker.collectLifecycle(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        if (pendingBackgroundTask != null) {
            handler.removeCallbacks(pendingBackgroundTask);
        }
        // The runnable is both stored and posted, so a later resume or pause can remove it; each
        // pause replaces any earlier pending check.
        handler.postDelayed(
            pendingBackgroundTask = () ->  {
                if (inForeground && paused) {
                    inForeground = false;
                    LOGGER.trace("Application goes to background.");

                    backgroundSubject.fire(this);
                    hockeyAppManager.checkForUpdates();
                    hockeyAppRegistered = false;
                }
            },
            BACKGROUND_DELAY_MS
        );
        screenTracker.pauseLifecycle();
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

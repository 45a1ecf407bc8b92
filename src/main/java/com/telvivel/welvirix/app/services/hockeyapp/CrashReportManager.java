/*
 * Wraps the HockeyApp SDK for three tasks: crash reporting, update checks in non-release builds,
 * and user feedback with attached log and debug files. Crash manager registration happens at most
 * once per instance and records the application context, which lastCrashDate needs; until
 * registration, isCrashAfterLogin cannot learn a crash date and returns false. The listener from
 * createCrashListener shows its own crash alert by posting a DialogConfig on the event bus. The
 * user's button choice and typed text are then handed to CrashManager.handleUserInput.
 * sendFeedback writes the two attachment files one after the other, then opens
 * HockeyAppFeedbackActivity with whatever files were written.
 */
package com.telvivel.welvirix.app.services.hockeyapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.logging.LogConfigurator;
import com.telvivel.welvirix.app.services.storage.PreferenceStore;
import com.telvivel.welvirix.app.util.BooleanConstants;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.Deferreds;
import com.telvivel.welvirix.app.util.FileUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.TextAreaAlertDialog;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;
import net.hockeyapp.android.FeedbackActivity;
import net.hockeyapp.android.FeedbackManager;
import net.hockeyapp.android.FeedbackManagerListener;
import net.hockeyapp.android.UpdateManager;
import net.hockeyapp.android.UpdateManagerListener;
import net.hockeyapp.android.objects.CrashManagerUserInput;
import net.hockeyapp.android.objects.CrashMetaData;
import net.hockeyapp.android.objects.FeedbackMessage;
import net.hockeyapp.android.objects.FeedbackUserDataElement;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Promise;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CrashReportManager {
    private static final Logger log = LoggerFactory.getLogger(CrashReportManager.class);
    /**
     * A crash counts as "after login" when crash time minus stored login time is under this value.
     * Example: a crash 3000 ms after the login time gives 3000 < 5000, so true; a crash at 6000 ms
     * gives false.
     */
    private static final int loginDateToleranceMillis = 5000;
    // The app has no HockeyApp app of its own: an identifier in the SDK's form (32 hex digits), so
    // that its crash manager registers (it refuses any other form).
    private static final String hockeyAppId = "00000000000000000000000000000000";
    private static final String appIdVariant1 = "YOUR_HOCKEYAPP_APP_ID_1";
    private static final String appIdVariant2 = "YOUR_HOCKEYAPP_APP_ID_2";
    private static final String appIdVariant3 = "YOUR_HOCKEYAPP_APP_ID_3";
    private static final String appIdVariant4 = "YOUR_HOCKEYAPP_APP_ID_4";
    private static final String appIdVariant5 = "YOUR_HOCKEYAPP_APP_ID_5";
    private static final String appIdVariant6 = "YOUR_HOCKEYAPP_APP_ID_6";
    private static final String appIdVariant7 = "YOUR_HOCKEYAPP_APP_ID_7";
    protected final EventBus eventBus;
    protected final LoginController loginSession;
    private final ModuleManager moduleManager;
    private final ResourceHelper resources;
    private static final String crashReportAlertTag = "CRASH_REPORT_ALERT_TAG";

    /**
     * Set only by registerCrashManager and never cleared, so registration happens once per
     * instance.
     */
    private boolean registered = false;

    /**
     * The application context of the registration; the crash details of the last session are read
     * through it.
     */
    private Context appContext;

    /**
     * Replaced by each sendFeedback call and filled from the asynchronous file callbacks before
     * the feedback screen opens.
     */
    private List<Uri> attachmentUris;

    /**
     * Holds the dialog of the latest sendFeedback call; it is dismissed once both attachment steps
     * have settled.
     */
    private ProgressDialog progressDialog;

    public CrashReportManager(LoginController loginSession, ModuleManager moduleManager, ResourceHelper resources, EventBus eventBus) {
        this.loginSession = loginSession;
        this.moduleManager = moduleManager;
        this.resources = resources;
        this.eventBus = eventBus;
    }

    public void registerCrashManager(Context context) {
        log.debug("registerCrashManager");
        // The listener holds this context weakly, as createCrashListener describes.
        registerCrashManager(context, createCrashListener(context));
    }

    public void registerCrashManager(Context context, CrashManagerListener crashListener) {
        log.debug("registerCrashManager (with crashManagerListener");

        // The registered flag makes sure CrashManager.register is called at most once per instance,
        // however often registration is requested.
        if (!registered) {
            CrashManager.register(context, getHockeyAppId(), crashListener);
            // The application context is stored instead of the given one, which may be an activity
            // passed in by checkForCrashes.
            appContext = context.getApplicationContext();
            registered = true;
        }
    }

    public void checkForCrashes(Activity activity) {
        log.debug("checkForCrashes");
        // A new listener is built on every call. On the first call the same listener is used both
        // to register and to execute; later calls pass only the new one to execute.
        final CrashManagerListener crashListener = createCrashListener(activity);
        if (!registered) {
            registerCrashManager(activity, crashListener);
        }
        CrashManager.execute(activity, crashListener);
    }

    public void registerAndCheckForUpdates(final Activity activity) {
        log.debug("registerAndCheckForUpdates");
        // Update checks are registered only outside release builds; the listener does nothing but
        // log.
        if (!BooleanConstants.isReleaseBuild()) {
            UpdateManager.register(activity, getHockeyAppId(), new UpdateManagerListener() {

                @Override
                public void onUpdateAvailable() {
                    // Called when a new version was found
                    log.debug("onUpdateAvailable");
                }

                @Override
                public void onNoUpdateAvailable() {
                    log.debug("onNoUpdateAvailable");
                }
            }, true);
        }
    }

    public void checkForUpdates() {
        if (!BooleanConstants.isReleaseBuild()) {
            UpdateManager.unregister();
        }
    }

    public void sendFeedback(Context context) {
        // Register the feedback manager with the custom feedback activity
        FeedbackManagerListener hockeyFG = new FeedbackManagerListener() {

            @Override
            public Class<? extends FeedbackActivity> getFeedbackActivityClass() {
                return HockeyAppFeedbackActivity.class;
            }

            @Override
            public boolean feedbackAnswered(FeedbackMessage fb) {
                return false;
            }
        };
        // Registered again on every feedback request, each time with a fresh listener that opens
        // the custom activity.
        FeedbackManager.register(context, getHockeyAppId(), hockeyFG);

        // HockeyAppFeedbackActivity reads these two settings to hide the name input and show the
        // email input.
        FeedbackManager.setRequireUserName(FeedbackUserDataElement.DONT_SHOW);
        FeedbackManager.setRequireUserEmail(FeedbackUserDataElement.REQUIRED);

        // The dialog is shown before the asynchronous file steps and dismissed in the innermost
        // always callback, which runs whatever the outcome.
        attachmentUris = new ArrayList<>();
        progressDialog = ProgressDialog.show(context, null, "Prepare attachments...", true);

        //Send log file and debug info as attachments
        createLogFile(context).done((File logFile) -> {
            attachmentUris.add(Uri.fromFile(logFile));
        }).fail((ServiceError error) -> {
            log.error("createFileFromLoggingContent failed: {}", error);
        }).always((Promise.State state, File resolved, ServiceError rejected) -> {
            createDebugInfoFile(context).done((File debugFile) -> {
                attachmentUris.add(Uri.fromFile(debugFile));
            }).fail((ServiceError error) -> {
                log.error("createFileFromDebugInfo failed: {}", error);
            }).always((Promise.State state2, File resolved2, ServiceError rejected2) -> {
                // The array holds zero, one or two URIs, depending on which files were written.
                FeedbackManager.showFeedbackActivity(context, CollectionUtils.toTypedArray(attachmentUris, Uri[].class));
                progressDialog.dismiss();
            });
        });
    }

    public boolean isCrashAfterLogin() {
        // Requires an SDK-reported crash in the last session and a logged-in user. Both the crash
        // date and a stored login date must also be known, otherwise the result is false.
        if (didCrashInLastSession() && loginSession.getUsername() != null) {
            Date crashDate = lastCrashDate();
            String loginDateString = PreferenceStore.getString(PreferenceStore.PreferenceKey.LAST_LOGIN_DATE.getValue());
            if (loginDateString != null && crashDate != null) {
                try {
                    Date loginDate = net.hockeyapp.android.utils.JSONDateUtils.toDate(loginDateString);
                    return (crashDate.getTime() - loginDate.getTime()) < loginDateToleranceMillis;
                } catch (org.json.JSONException e) {
                    log.warn("Wrong date format in KeyValueStore.LAST_LOGIN_DATE", e);
                    // A stored login date that cannot be parsed is deleted, so later calls skip it
                    // instead of failing again; the method then returns false.
                    PreferenceStore.remove(PreferenceStore.PreferenceKey.LAST_LOGIN_DATE.getValue());
                }
            }
        }
        return false;
    }

    private static boolean didCrashInLastSession() {
        try {
            // Blocks on the SDK's future. A null result, or any exception while waiting, gives
            // false.
            return Boolean.TRUE.equals(CrashManager.didCrashInLastSession().get());
        } catch (Exception e) {
            log.warn("Could not read whether the last session crashed", e);
            return false;
        }
    }

    /**
     * The crash time of the last session, or null when it is not known.
     */
    private Date lastCrashDate() {
        // appContext is set only by registerCrashManager, so before registration the crash date is
        // unknown.
        if (appContext == null) {
            return null;
        }
        try {
            net.hockeyapp.android.objects.CrashDetails details = CrashManager.getLastCrashDetails(appContext).get();
            return details != null ? details.getAppCrashDate() : null;
        } catch (Exception e) {
            log.warn("Could not read the last crash details", e);
            return null;
        }
    }

    private Promise<File, ServiceError, Float> createLogFile(final Context context) {
        return Deferreds.runAsync(() -> {
            try {
                String loggingContent = LogConfigurator.getLogText();
                // The timestamp has one-second resolution, so two requests within the same second
                // produce the same base name.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss");
                String fileName = resources.formatString("log_%s", format.format(new Date()));
                String suffix = ".txt";
                return FileUtils.writeTempFile(context, fileName, suffix, loggingContent);
            } catch (IOException e) {
                // An IOException is returned as an IO_EXCEPTION service error in place of the
                // file, and sendFeedback's fail branch logs it.
                return ServiceError.fromErrorCode(ErrorCode.IO_EXCEPTION, resources);
            }
        });
    }

    private Promise<File, ServiceError, Float> createDebugInfoFile(final Context context) {
        return Deferreds.runAsync(() -> {

                    // Version info is built for the user held by the login session at the time the
                    // task runs.
                    String debugInfo = moduleManager.getVersionInfo(loginSession.getUser());
                    try {
                        return FileUtils.writeTempFile(context, "debugInfo", ".txt", debugInfo);
                    } catch (IOException e) {
                        return ServiceError.fromErrorCode(ErrorCode.IO_EXCEPTION, resources);
                    }
                }
        );
    }

    /**
     * Shows a crash alert with no/yes buttons and a text field. It returns true once the dialog
     * config is posted and false if posting throws; onHandleAlertView passes that result on to the
     * SDK.
     */
    private boolean showCrashAlert(final Context context, final CrashManagerListener crashListener) {
        final String[] buttonNames = {resources.getString(R.string.feedback_for_crashreports_alert_button_no), resources.getString(R.string.feedback_for_crashreports_alert_button_yes)};

        TextAreaAlertDialog.Factory factory = new TextAreaAlertDialog.Factory()
                .setTitle(resources.getString(R.string.feedback_for_crashreports_alert_title))
                .setMessage(resources.getString(R.string.feedback_for_crashreports_alert_message))
                .setText2(resources.getString(R.string.feedback_for_crashreports_alert_user_info))
                .setIcon(R.drawable.crash_report_graphic)
                .setButtonNames(buttonNames);

        ButtonTapListener buttonTapListener = (buttonIndex, alertViewFragment) -> {
            // Whatever the user typed in the dialog's second text area becomes the crash
            // description; with nothing there, "N/A" is used.
            String userName = ((TextAreaAlertDialog) alertViewFragment).getLayoutIdentifier2();
            CrashMetaData userInfo = new CrashMetaData();
            userInfo.setUserDescription(resources.formatString("User-Info:\n %s", (userName != null) ? userName : "N/A"));

            CrashManagerUserInput sendAnswer = CrashManagerUserInput.CrashManagerUserInputSend;
            // Only the first button in a release build means "don't send"; in other builds both
            // buttons send the report.
            if (buttonIndex == 0 && BooleanConstants.isReleaseBuild()) { // Don't send now
                sendAnswer = CrashManagerUserInput.CrashManagerUserInputDontSend;
            }
            CrashManager.handleUserInput(sendAnswer, userInfo, crashListener, new WeakReference<>(context), false);
        };

        try {
            eventBus.post(new DialogConfig(factory, crashReportAlertTag, buttonTapListener));
        } catch (Exception ex) {
            log.error("Error displaying the crash-alert: " + ex.getMessage());
            return false;
        }
        return true;
    }

    private CrashManagerListener createCrashListener(Context context) {
        // The context is held weakly. Once it is collected, getUserID returns null and onHandleAlertView shows no alert.
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        return new CrashManagerListener() {
            @Override
            public String getDescription() {
                return LogConfigurator.getLogText();
            }

            @Override
            public String getUserID() {
                // The device's Android ID serves as the user ID of crash reports.
                return contextRef.get() != null ? Settings.Secure.getString(contextRef.get().getContentResolver(), Settings.Secure.ANDROID_ID) : null;
            }

            @Override
            public boolean ignoreDefaultHandler() {
                return false;
            }

            @Override
            public boolean shouldAutoUploadCrashes() {
                // Crashes are uploaded automatically outside release builds; release builds leave
                // the choice to the user.
                return !BooleanConstants.isReleaseBuild();
            }

            @Override
            public void onCrashesSent() {

            }

            @Override
            public boolean onHandleAlertView() {
                log.debug("onHandleAlertView");
                Context applicationContext = contextRef.get();
                if (applicationContext != null) {
                    // The listener passes itself, so the user's answer is handled by the same
                    // listener that asked for the alert.
                    return showCrashAlert(applicationContext, this);
                }
                return false;
            }
        };
    }

    private String getHockeyAppId() {
        return hockeyAppId;
    }
}

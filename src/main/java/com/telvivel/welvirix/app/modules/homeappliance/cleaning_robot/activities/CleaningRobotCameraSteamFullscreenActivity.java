/*
 * Shows a cleaning robot's camera video stream full screen. Callers build the launch Intent with
 * createIntent, which carries the appliance id. onCreate resolves the module for that id through
 * the module manager and takes that module's view model. It then binds two view model values: each
 * new video restarts the viewer, and a null video or stopped streaming closes the screen. If no
 * module matches the id, the screen logs an error and finishes before any listener or binding is
 * set up.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.activity.BaseActivity;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotModule;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel;
import com.telvivel.welvirix.app.widgets.VideoViewer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class CleaningRobotCameraSteamFullscreenActivity.
 */
public class CleaningRobotCameraSteamFullscreenActivity extends BaseActivity {

    /**
     * The logger.
     */
    private static final Logger log = LoggerFactory.getLogger(CleaningRobotCameraSteamFullscreenActivity.class);

    /**
     * The Constant HA_ID.
     */
    private static final String HA_ID = "HA_ID";

    /**
     * The module manager.
     */
    private final ModuleManager moduleManager;

    /**
     * The title.
     */
    private TextView title;

    /**
     * The close text.
     */
    private TextView closeText;

    /**
     * The video viewer.
     */
    private VideoViewer videoViewer;

    /**
     * The view model.
     */
    private CleaningRobotViewModel viewModel;

    /**
     * Instantiates a new camera stream fullscreen activity.
     */
    public CleaningRobotCameraSteamFullscreenActivity() {
        // The manager is fetched once, at construction, from the app-wide container, so it is
        // ready before onCreate performs its lookup.
        moduleManager = AppContainer.getInstance().getModuleManager();
    }

    /**
     * Creates the intent.
     *
     * @param context
     *            the context
     * @param haId
     *            the ha id
     * @return the intent
     */
    public static Intent createIntent(Context context, String haId) {
        Intent intent = new Intent(context, CleaningRobotCameraSteamFullscreenActivity.class);
        // The id goes under the same HA_ID key that onCreate reads back, so the two must keep
        // using one key.
        intent.putExtra(HA_ID, haId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaning_robot_camera_steam_fullscreen);

        title = (TextView) findViewById(R.id.cleaningrobot_camera_fullscreen_view_header_title);
        closeText = (TextView) findViewById(R.id.cleaningrobot_camera_fullscreen_view_header_close_text);
        videoViewer = (VideoViewer) findViewById(R.id.cleaningrobot_camera_fullscreen_view_videoviewer);

        // get the ViewModel
        Intent intent = getIntent();
        // The cast expects the module registered under this id to be a CleaningRobotModule; when
        // no module matches, the result is null and the else branch handles it.
        CleaningRobotModule module = (CleaningRobotModule) moduleManager.getApplianceModuleById(intent.getStringExtra(HA_ID));
        if (module != null) {
            viewModel = module.getViewModel();
        } else {
            log.error("Could not find a module for the ha id {}", intent.getStringExtra(HA_ID));
            // Returning right after finish keeps the close listener and bindings from running with
            // a null viewModel.
            finish();
            return;
        }

        // Close
        closeText.setOnClickListener(view -> finish());

        // Media steaming
        configureSteaming();
    }

    /**
     * Either binding can close the screen, so whichever reports the end of the stream first
     * finishes the activity.
     */
    private void configureSteaming() {

        // Binding
        binder.bind(viewModel.getKeyVisualVideo(), video -> {
            if (video != null) {
                // Stopping before setVideo keeps a replaced video from playing on; a second
                // emitted video restarts playback with the new one.
                videoViewer.stop();
                videoViewer.setVideo(video);
                videoViewer.start();

            } else {
                // A null video means there is nothing left to show, so the screen closes.
                finish();
            }
        });

        binder.bind(viewModel.isStreamingActive(), streaming -> {
            // A false value closes the screen even while a video is still bound.
            if (!streaming) {
                finish();
            }
        });
    }
}

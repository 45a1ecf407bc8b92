/*
 * Plays a single video URL full screen, using the platform MediaController for its controls, and
 * closes itself when the video ends. Callers start it through start(), which passes the URL as an
 * intent extra. The current position is saved across recreation only while the video is playing,
 * and it is sought back to on restore. onResume restarts playback whenever the video is not
 * playing.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FullscreenVideoActivity extends BaseActivity
        implements MediaPlayer.OnCompletionListener {

    private final static Logger LOGGER = LoggerFactory.getLogger(FullscreenVideoActivity.class);

    private static final String URL_KEY = "url";
    private static final String POSITION_KEY = "position";

    private VideoView videoView;

    /**
     * Builds the explicit intent with the URL under URL_KEY, which onCreate reads back.
     */
    public static void start(final Context context, final String url) {
        final Intent intent = new Intent(context, FullscreenVideoActivity.class);
        intent.putExtra(URL_KEY, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_video_activity);
        videoView = (VideoView) findViewById(R.id.fullscreen_video_videoview);

        String url = null;
        // The controller, completion listener and source are set up only when a URL is present.
        // Otherwise the VideoView stays empty and only an error is logged.
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString(URL_KEY);
            if (url != null) {
                videoView.setMediaController(new MediaController(this));
                videoView.setOnCompletionListener(this);
                videoView.setVideoURI(Uri.parse(url));
                videoView.start();
            }
        }

        if (url == null) {
            LOGGER.error("Fullscreen video activity needs a valid url to start.");
        }

    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If the position was not saved because the video was paused, getInt returns 0 and the
        // video seeks to the start.
        int position = savedInstanceState.getInt(POSITION_KEY);
        videoView.seekTo(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, where start() has already been called.
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position is stored only while playing, so a paused video restores to 0.
        if (videoView.isPlaying()) {
            outState.putInt(POSITION_KEY, videoView.getCurrentPosition());
        }
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        // Reaching the end of the video closes the screen.
        finish();
    }

    @Override
    protected boolean lockPhoneToPortrait() {
        // Answers false to the base class's portrait-lock query, so this screen can rotate.
        return false;
    }
}

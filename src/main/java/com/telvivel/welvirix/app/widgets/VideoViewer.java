/*
 * Plays a video from a Uri on this TextureView through a MediaPlayer and crops it to fill the
 * view. start() and onSurfaceTextureAvailable each try to open the video, and the load goes ahead
 * only once both the Surface and the Uri exist; setVideo alone opens nothing. The asynchronous
 * prepare ends in onPrepared, which starts playback only if playWhenReady is still set. The state
 * field gates pause, stop and resume, and changes in video or view size recompute the scaling
 * matrix.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import app.callbacks.ActionCallback;
import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import com.telvivel.welvirix.app.utils.FloatUtils;

import java.io.IOException;

/*
    ***************************************************************************************************
    VideoViewer
    ***************************************************************************************************
    Hints:

    The VideoViewer plays a video on a TextureView.
    Playback can be started, stopped, paused or seeked, and the video can be looped
    (e.g. for a background video).

    If the aspect ratio of the video differs from the aspect ratio of the view, the video is
    scaled so that it keeps its aspect ratio and fills the view.
    */
public class VideoViewer extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnErrorListener {

    TaggedLogger logger = LoggerKt2.loggerForClass(VideoViewer.class);

    /**
     * UNINITIALIZED also marks a prepare in flight. Only PAUSE lets start() resume without
     * reloading, and stop() acts only from PLAY or PAUSE.
     */
    private enum VideoViewerState {
        UNINITIALIZED,
        INITIALIZED,
        STOP,
        PAUSE,
        PLAY,
        ERROR
    }

    private Uri videoUri;
    private VideoViewerState state;
    /**
     * Set by start() and cleared by pause() and stop(); onPrepared reads it to decide whether the
     * newly prepared player starts on its own.
     */
    private boolean playWhenReady = false;
    /**
     * -1 means no video size has been reported yet.
     */
    private float videoHeight = -1.0f;
    private float videoWidth = -1.0f;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private ActionCallback listener = null;
    /**
     * Looping is done in onCompletion, not by the player's own looping.
     */
    private boolean looping = false;

    public VideoViewer(Context context) {
        super(context);
        this.init();
    }

    public VideoViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public VideoViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    private void init() {

        this.state = VideoViewerState.UNINITIALIZED;
        // The surface callbacks build the Surface that openVideo needs and tear everything down
        // again.
        this.setSurfaceTextureListener(this);
        this.initPlayer();
    }

    private void initPlayer() {

        // init Mediaplayer
        if (this.mediaPlayer == null) {

            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setOnPreparedListener(this);
            this.mediaPlayer.setOnCompletionListener(this);
            this.mediaPlayer.setOnVideoSizeChangedListener(this);
            this.mediaPlayer.setOnErrorListener(this);
        } else {
            // reset returns the existing player to its idle state so setDataSource can be called
            // on it again.
            this.mediaPlayer.reset();
        }
    }

    private void openVideo() {

        // A true playWhenReady survives this early return, so a later surface callback can still
        // start playback.
        if (this.surface == null || this.videoUri == null) {
            return;
        }

        try {
            initPlayer();
            // A new prepare is pending; only onPrepared moves the state on, so start() and stop()
            // do not act on a player that is still preparing.
            this.state = VideoViewerState.UNINITIALIZED;
            this.mediaPlayer.setSurface(this.surface);
            this.mediaPlayer.setDataSource(this.getContext(), this.videoUri);
            this.mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
            // From ERROR, a later start() goes through openVideo again and retries the load.
            this.state = VideoViewerState.ERROR;
            this.logger.info("Could not initialize Playback. Error: {}", e.getMessage());
        }
    }

    private void updateTransform() {

        // Both values are -1 only before the first onVideoSizeChanged, and then the view is left
        // untouched.
        if (this.videoWidth == -1.0f && this.videoHeight == -1.0f) {
            return;
        }

        Matrix matrix = new Matrix();
        float viewWidth = (float) getWidth();
        float viewHeight = (float) getHeight();

        // Scaling about the centre crops any overflow equally from both sides.
        int pivotPointX = (int) (viewWidth / 2.0f);
        int pivotPointY = (int) (viewHeight / 2.0f);

        /* If the ratio of the view differs from the ratio of the video, one axis is stretched
         * so that the video keeps its aspect ratio and fills the view.
         */
        float viewRatio = viewWidth / viewHeight;
        float videoRatio = this.videoWidth / this.videoHeight;
        boolean viewRatioEqualsVideoRatio = FloatUtils.equalFloats(viewRatio, videoRatio);

        float scaleX = 1.0f;
        float scaleY = 1.0f;
        if (viewRatioEqualsVideoRatio) {
            // video ratio matches the view ratio
            scaleX = 1.0f;
            scaleY = 1.0f;
        } else {
            // other videoratio
            scaleX = (FloatUtils.equalFloats(Float.valueOf(this.videoWidth), Float.valueOf(0.0f))) ? 1.0f : viewWidth / this.videoWidth;
            float height = scaleX * this.videoHeight;
            if (height < viewHeight) {
                // With a 0x0 video size, both zero checks pick 1, which leaves the identity
                // transform.
                scaleX = FloatUtils.equalFloats(Float.valueOf(height), Float.valueOf(0.0f)) ? 1.0f : viewHeight / height;
                scaleY = 1.0f;
            } else {
                scaleX = 1.0f;
                scaleY = height / viewHeight;
            }
        }

        matrix.setScale(scaleX, scaleY, pivotPointX, pivotPointY);
        this.setTransform(matrix);
    }

    public boolean isLooping() {
        return this.looping;
    }

    public void pause() {

        // Acts only on a player that is actually playing. playWhenReady is cleared in any case, so
        // a prepare still in flight will not start on its own.
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying() && this.state == VideoViewerState.PLAY) {
            this.logger.warn("Going to pause the Video.");
            this.mediaPlayer.pause();
            this.state = VideoViewerState.PAUSE;
        }
        this.playWhenReady = false;
    }

    /**
     * Frees only the player and leaves the surface and the state field as they are; a later
     * openVideo creates a new player.
     */
    public void release() {

        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    /**
     * Resumes in place only from PAUSE. From any other state, including PLAY, it resets the player
     * and prepares the video again from the beginning.
     */
    public void start() {

        this.logger.warn("Going to start the Video.");
        this.playWhenReady = true;
        if (this.mediaPlayer != null && this.state == VideoViewerState.PAUSE) {
            this.state = VideoViewerState.PLAY;
            this.mediaPlayer.start();
            return;
        }
        this.openVideo();
    }

    public int getPlaybackPosition() {
        // Returns -1 when no player exists, for example after stop() or after the surface is
        // destroyed.
        return (this.mediaPlayer != null) ? this.mediaPlayer.getCurrentPosition() : -1;
    }

    public ActionCallback getVideoViewerListener() {
        return this.listener;
    }

    public void stop() {

        if (this.mediaPlayer != null && ((this.mediaPlayer.isPlaying() && this.state == VideoViewerState.PLAY)
                || this.state == VideoViewerState.PAUSE)) {
            this.logger.warn("Going to stop the Video.");
            this.mediaPlayer.stop();
            this.state = VideoViewerState.STOP;
            // The player is released here, so the next start() builds a new one through openVideo
            // and reloads the video.
            this.release();
        }
        this.playWhenReady = false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        // Calls the listener's onStart on every completion, before any loop restart.
        if (this.listener != null)
            this.listener.onStart();

        // Restarts from 0 only while the state is PLAY.
        if ((this.looping) && this.state == VideoViewerState.PLAY) {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.logger.info("MediaPlayer Error: What: {} - Extra: {}", what, extra);

        //do not show the videoviewer if the mediaplayer ran in an error
        this.setVisibility(INVISIBLE);

        // Returning true marks the error as handled, so the player does not go on to call
        // onCompletion. Nothing in this class makes the view visible again.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        this.state = VideoViewerState.INITIALIZED;
        this.logger.warn("VideoViewer is initialized.");

        // When playWhenReady is false, the player stays prepared in INITIALIZED; a later start()
        // prepares it again rather than starting this one.
        if (this.playWhenReady) {
            this.logger.warn("VideoViewer will start playing.");
            this.state = VideoViewerState.PLAY;
            mediaPlayer.start();
        }

        // The listener's onStop is called after every successful prepare, whether or not playback
        // began.
        if (this.listener != null)
            this.listener.onStop();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {

        // Opening here covers the case where start() ran before the surface existed.
        this.surface = new Surface(surfaceTexture);
        this.logger.warn("Surface for VideoViewer is available now.");
        this.openVideo();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {

        // The state field and playWhenReady are kept. When a new surface arrives, openVideo
        // reloads, and a still true playWhenReady restarts playback from the beginning.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        // Returning true lets the view release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // A resized view recomputes the crop from its new width and height.
        this.updateTransform();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        this.updateTransform();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setPlaybackPosition(int position) {

        if (this.mediaPlayer != null) {
            // Ignored when no player exists.
            this.mediaPlayer.seekTo(position);
        }
    }

    public void setVideo(String videoUri) {
        // Only stores the parsed Uri; it is loaded the next time openVideo runs.
        this.setVideo(Uri.parse(videoUri));
    }

    public void setVideoViewerListener(ActionCallback listener) {
        this.listener = listener;
    }

    public void setVideo(Uri videoUri) {
        // A new Uri replaces the current video only when openVideo next runs, not on a resume from
        // PAUSE.
        this.videoUri = videoUri;
    }
}

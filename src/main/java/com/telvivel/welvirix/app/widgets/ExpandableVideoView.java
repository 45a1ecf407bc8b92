/*
 * Displays a video with an overlay of play/pause, seek and expand controls, and keeps them in sync
 * with playback. User input from the control button, seek bar, expand button and touches updates
 * shared state: the playing, completed and fullscreen flags and the last known position in
 * milliseconds. Two main-thread Handlers drive timing: one refreshes the time labels and seek bar
 * every second while playing, and the other slides the controls away three seconds after the last
 * touch. Fullscreen only swaps the expand icon and hides the header, then tells the registered
 * listener. Playback state is written to and read back from a parcelable SavedState so a recreated
 * view can resume.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.ResourceHelper;

/**
 * VideoView that can switch to fullscreen when the user taps on the expand button.
 * <p>
 * All fullscreen logic and ui must be handled by the surrounding activity.
 */
public class ExpandableVideoView extends RelativeLayout {

    /**
     * Shared resource helper from the app container, used for drawables and for formatting the
     * time labels.
     */
    private final ResourceHelper resources;

    private View header;
    private TextView headerLabel;
    private VideoView videoView;
    private View controlContainer;
    private ImageButton expandButton, controlButton;
    private SeekBar seekBar;
    private TextView playedLabel, remainingLabel;
    private ExpandableVideoViewListener listener;

    private String videoUrl;
    /**
     * Period in milliseconds at which ProgressUpdateTask refreshes the labels and the seek bar.
     */
    private final int progressIntervalMs = 1000;
    /**
     * Delay in milliseconds after the last touch or seek before HideControlsTask slides the
     * controls out.
     */
    private final int hideDelayMs = 3000;

    /**
     * Both Handlers are created in the constructor, so they post to the Looper of the thread
     * building the view, normally the UI thread that owns these child views.
     */
    private final Handler hideHandler;
    private final HideControlsTask hideControlsTask;
    private final Handler progressHandler;
    private final ProgressUpdateTask progressUpdateTask;

    private boolean fullscreen = false;
    private boolean playing = false;
    /**
     * Set by the completion listener so that the next play() starts again from zero rather than
     * from the end position.
     */
    private boolean completed = false;
    /**
     * Last known playback position in milliseconds. It is written by updateControls, seekToPercent
     * and state restore, and play() seeks back to it before starting.
     */
    private int position = 0;

    public ExpandableVideoView(final Context context) {
        super(context);
        resources = AppContainer.getInstance().getResourceHelper();
        hideHandler = new Handler();
        hideControlsTask = new HideControlsTask();
        progressHandler = new Handler();
        progressUpdateTask = new ProgressUpdateTask();
        // The handlers and tasks must exist before initViews, because the listeners installed
        // there post to them.
        initViews();
    }

    public ExpandableVideoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        resources = AppContainer.getInstance().getResourceHelper();
        hideHandler = new Handler();
        hideControlsTask = new HideControlsTask();
        progressHandler = new Handler();
        progressUpdateTask = new ProgressUpdateTask();
        initViews();
    }

    public ExpandableVideoView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        resources = AppContainer.getInstance().getResourceHelper();
        hideHandler = new Handler();
        hideControlsTask = new HideControlsTask();
        progressHandler = new Handler();
        progressUpdateTask = new ProgressUpdateTask();
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.widget_expandable_video_view, this);
        videoView = (VideoView) findViewById(R.id.widgets_expandable_video_view_video_view);
        header = findViewById(R.id.widgets_expandable_video_view_header);
        headerLabel = (TextView) findViewById(R.id.widgets_expandable_video_view_header_label);
        controlContainer = findViewById(R.id.widgets_expandable_video_view_control_container);
        controlButton = (ImageButton) findViewById(R.id.widgets_expandable_video_view_control_button);
        expandButton = (ImageButton) findViewById(R.id.widgets_expandable_video_view_expand_button);
        seekBar = (SeekBar) findViewById(R.id.widgets_expandable_video_view_seekbar);
        playedLabel = (TextView) findViewById(R.id.widgets_expandable_video_view_played_label);
        remainingLabel = (TextView) findViewById(R.id.widgets_expandable_video_view_remaining_label);

        controlButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                // Only user drags seek; progress set from code in updateControls also fires this
                // callback, but with fromUser false.
                if (fromUser) {
                    seekToPercent(progress);
                    updateControls();

                    // Removing the task before posting it again restarts the hide countdown, so
                    // the controls stay visible for three seconds after the last drag step.
                    hideHandler.removeCallbacks(hideControlsTask);
                    hideHandler.postDelayed(hideControlsTask, hideDelayMs);
                }
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {

            }
        });

        expandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                setFullscreen(!fullscreen);
            }
        });

        expandButton.setImageDrawable(resources.getDrawableById(R.drawable.videoview_action_full_screen));

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mp) {
                playing = false;
                completed = true;
                // Stops the once-per-second refresh loop; updateControls then runs once more to
                // show the play icon.
                progressHandler.removeCallbacks(progressUpdateTask);
                updateControls();
                if (listener != null) {
                    listener.onPlaybackCompleted();
                }
            }
        });
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setExpandableVideoViewListener(final ExpandableVideoViewListener listener) {
        this.listener = listener;
    }

    public void setTitleLabel(final String title) {
        headerLabel.setText(title);
    }

    public void setVideoUrl(final String videoUrl) {
        this.videoUrl = videoUrl;
        // A null URL leaves the current video URI in the VideoView, but play() does nothing until
        // a URL is set again.
        if (this.videoUrl != null) {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
            videoView.setVideoURI(Uri.parse(videoUrl));
        }
    }

    /**
     * Resumes from the stored position, or from zero after a completion, and starts the refresh
     * loop. Posting the progress task without a delay updates the labels on the next message loop
     * turn, and the hide task is scheduled so the controls slide away if nothing is touched.
     */
    public void play() {
        if (videoUrl != null) {
            if (completed) {
                position = 0;
            }
            completed = false;
            videoView.seekTo(position);
            videoView.start();
            playing = true;
            progressHandler.post(progressUpdateTask);
            hideHandler.postDelayed(hideControlsTask, hideDelayMs);
        }
    }

    /**
     * Pausing keeps the position in the VideoView and stops the refresh loop. It refreshes the
     * icon directly because no progress task will run while paused.
     */
    public void togglePlayback() {
        if (playing) {
            videoView.pause();
            playing = false;
            progressHandler.removeCallbacks(progressUpdateTask);
            updateControls();
        } else {
            play();
        }
    }

    /**
     * Changes only this view's own chrome and informs the listener. Resizing or moving the view
     * for fullscreen is left to the listener.
     */
    public void setFullscreen(final boolean fullscreen) {
        this.fullscreen = fullscreen;
        expandButton.setImageDrawable(resources.getDrawableById(this.fullscreen ?
                R.drawable.videoview_action_return_from_full_screen :
                R.drawable.videoview_action_full_screen));
        header.setVisibility(this.fullscreen ? GONE : VISIBLE);
        if (listener != null) {
            listener.onFullscreenChanged(this.fullscreen);
        }
    }

    /**
     * Unlike togglePlayback, this does not refresh the controls, so the button icon keeps whatever
     * it last showed.
     */
    public void stopPlayback() {
        videoView.stopPlayback();
        playing = false;
        progressHandler.removeCallbacks(progressUpdateTask);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // In fullscreen the height is left to the layout. Otherwise it follows the width, for
        // example a width of 1080 gives (1080 * 9) / 16 = 607. The new layout height is used the
        // next time the parent measures this view.
        if (!fullscreen) {
            // Calculate default height based on 16:9 aspect ratio
            final int height = (getMeasuredWidth() * 9) / 16;
            getLayoutParams().height = height;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // Booleans are stored as 1 or 0 because SavedState keeps them as ints in the parcel.
        ss.playing = playing ? 1 : 0;
        ss.videoUrl = videoUrl;
        ss.progress = seekBar.getProgress();
        ss.position = videoView.getCurrentPosition();
        ss.playedText = playedLabel.getText().toString();
        ss.remainingText = remainingLabel.getText().toString();
        ss.fullscreen = fullscreen ? 1 : 0;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        // The order matters. The labels and seek bar are restored first, then setVideoUrl resets
        // the video source, and only after that can the saved position be applied. setFullscreen
        // also notifies the listener of the restored mode, and play() seeks to the same position
        // again before starting.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        seekBar.setProgress(ss.progress);
        playedLabel.setText(ss.playedText);
        remainingLabel.setText(ss.remainingText);
        playing = ss.playing == 1;

        setVideoUrl(ss.videoUrl);

        position = ss.position;
        videoView.seekTo(position);

        setFullscreen(ss.fullscreen == 1);

        // Because playing was already copied from the saved state, play() runs here only for a
        // view that was playing when it was saved.
        if (playing) {
            play();
        }

        controlButton.setImageDrawable(resources.getDrawableById(
                playing ? R.drawable.videoview_action_pause :
                        R.drawable.videoview_action_play));

    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Every touch, including one that goes to a child control, restarts the hide countdown.
        // Returning false lets the children still receive the event.
        hideHandler.removeCallbacks(hideControlsTask);
        hideHandler.postDelayed(hideControlsTask, hideDelayMs);
        return false;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        hideHandler.removeCallbacks(hideControlsTask);
        hideHandler.postDelayed(hideControlsTask, hideDelayMs);
        // A tap released outside the control bar toggles it: if it is shifted down at all, it
        // snaps back to zero, and otherwise it moves down by its own height and leaves the view.
        // Returning true keeps this view receiving the rest of the gesture.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            Rect r = new Rect();
            controlContainer.getHitRect(r);
            if (!r.contains((int) event.getX(), (int) event.getY())) {
                if (controlContainer.getTranslationY() != 0) {
                    controlContainer.setTranslationY(0);
                } else {
                    controlContainer.setTranslationY(controlContainer.getMeasuredHeight());
                }
            }
        }
        return true;
    }

    private void updateControls() {
        controlButton.setImageDrawable(resources.getDrawableById(
                playing ? R.drawable.videoview_action_pause :
                        R.drawable.videoview_action_play)
        );

        // While the flag and the VideoView disagree, only the play/pause icon is refreshed, and
        // the labels and seek bar keep their last values.
        if (playing != videoView.isPlaying()) {
            return;
        }

        // A duration of -1 is treated as 0. For example, a duration of 90000 and a position of
        // 30000 give a remaining time of 60000, so the labels read "00:30" and "- 01:00", and the
        // progress becomes (int) (0.333 * 100) = 33.
        final int duration = videoView.getDuration() != -1 ? videoView.getDuration() : 0;
        position = videoView.getCurrentPosition();
        final int bufferPercentage = videoView.getBufferPercentage();
        final int remainingTime = duration - position;

        playedLabel.setText(formatTime((duration - remainingTime) / 1000));
        remainingLabel.setText("- " + formatTime(remainingTime / 1000));
        seekBar.setProgress((int) (((float) position / duration) * 100));
        seekBar.setSecondaryProgress(bufferPercentage);
    }

    private void seekToPercent(final int percent) {
        // The duration is divided by 100 before multiplying, using integer math. For example, a
        // duration of 12345 at 50 percent gives 123 * 50 = 6150 ms.
        position = (videoView.getDuration() / 100) * percent;
        videoView.seekTo(position);
    }

    /**
     * Uses mm:ss below an hour and hh:mm:ss from an hour up. For example, 3725 gives hours 1,
     * minutes (3725 - 3600) / 60 = 2 and seconds 5, so "01:02:05". Under a minute, 42 becomes
     * "00:42".
     */
    private String formatTime(final int durationInSec) {

        if (durationInSec < 60) {
            return resources.formatString("00:%02d", durationInSec);
        }

        if (durationInSec < 60 * 60) {
            final int minutes = durationInSec / 60;
            final int seconds = durationInSec % 60;
            return resources.formatString("%02d:%02d", minutes, seconds);
        }

        final int hours = durationInSec / (60 * 60);
        final int minutes = (durationInSec - hours * 60 * 60) / 60;
        final int seconds = durationInSec % 60;
        return resources.formatString("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Reschedules itself every interval until removeCallbacks stops it on pause, stop or
     * completion.
     */
    private class ProgressUpdateTask implements Runnable {
        @Override
        public void run() {
            updateControls();
            progressHandler.postDelayed(this, progressIntervalMs);
        }
    }

    /**
     * Slides the control bar down by its own height. This happens only while playing, so a paused
     * video keeps its controls on screen.
     */
    private class HideControlsTask implements Runnable {
        @Override
        public void run() {
            if (playing) {
                controlContainer.animate()
                        .translationY(controlContainer.getMeasuredHeight());
            }
        }
    }

    /**
     * Parcelable snapshot of the view state. The field order in writeToParcel must match the order
     * read in the Parcel constructor, or the values load into the wrong fields.
     */
    static class SavedState extends BaseSavedState {
        int playing;
        String videoUrl;
        int progress;
        int position;
        String playedText;
        String remainingText;
        int fullscreen;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.playing = in.readInt();
            this.videoUrl = in.readString();
            this.progress = in.readInt();
            this.position = in.readInt();
            this.playedText = in.readString();
            this.remainingText = in.readString();
            this.fullscreen = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.playing);
            out.writeString(this.videoUrl);
            out.writeInt(this.progress);
            out.writeInt(this.position);
            out.writeString(this.playedText);
            out.writeString(this.remainingText);
            out.writeInt(this.fullscreen);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Callbacks for the hosting screen: end of playback, and every change of the fullscreen flag,
     * including the one made during state restore.
     */
    public interface ExpandableVideoViewListener {
        void onPlaybackCompleted();
        void onFullscreenChanged(boolean fullscreen);
    }
}

/*
 * Plays a local video file with a play/pause button, a seek bar and played/remaining time labels.
 * setVideoUri loads the file and keeps the saved position only when the same path is set again.
 * startPlayback seeks to that position, starts the player and posts a self-repeating runnable on a
 * main-thread handler. That runnable, the button, the seek bar and the completion listener all
 * lead into updateProgress, which redraws the icon and, while the player agrees with isPlaying,
 * stores currentPosition and refreshes the labels and seek bar. setVideoUri must run before
 * startPlayback; otherwise startPlayback only logs a warning.
 */
package com.telvivel.welvirix.app.ui2019.widgets.media

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.telvivel.welvirix.android.release.R
import app.ui.binding.FullScreenVideoViewBinding
import app.logging2.loggerOf
import java.io.File

class FullScreenVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val binding = FullScreenVideoViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Bound to the main looper so the progress runnable can touch views.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The requested state, which can briefly differ from the player's own isPlaying;
     * updateProgress compares the two.
     */
    private var isPlaying = false
    private var playbackCompleted = false
    /**
     * Position in milliseconds, kept across pause and resume so startPlayback can seek back to it.
     */
    private var currentPosition = 0
    private var videoUrl: String? = null

    // Refreshes the controls once per second while the video is playing.
    private val progressRunnable = object : Runnable {
        override fun run() {
            updateProgress()
            handler.postDelayed(this, 1000)
        }
    }

    init {
        binding.controlButton.setOnClickListener {
            if (isPlaying) {
                binding.player.pause()
                isPlaying = false
                // Ticking stops before the last refresh, so the icon turns to play and the labels
                // freeze at the paused position.
                handler.removeCallbacks(progressRunnable)
                updateProgress()
            } else {
                startPlayback()
            }
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // updateProgress sets seekBar.progress itself, so without this check every refresh
                // would seek again.
                if (fromUser) {
                    seekByPercentage(progress)
                    updateProgress()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        binding.player.setOnCompletionListener {
            isPlaying = false
            playbackCompleted = true
            handler.removeCallbacks(progressRunnable)
            updateProgress()
        }
    }

    fun startPlayback() {
        if (videoUrl != null) {
            // After completion the next start rewinds to 0 instead of seeking to the end.
            if (playbackCompleted) {
                currentPosition = 0
                playbackCompleted = false
            }
            binding.player.seekTo(currentPosition)
            binding.player.start()
            // post runs the runnable soon, and it then reposts itself every 1000 ms until removed.
            handler.post(progressRunnable)
            isPlaying = true
        } else {
            loggerOf(this).warn("Cannot startVideo, videoUrl is not set")
        }
    }

    fun setVideoUri(uri: String) {
        // The same file, set again on every resume, keeps its position; another file starts at 0.
        if (uri != videoUrl) {
            playbackCompleted = false
            currentPosition = 0
        }
        videoUrl = uri
        // Loading a file stops ticking and marks playback paused, so the caller has to call
        // startPlayback again.
        handler.removeCallbacks(progressRunnable)
        isPlaying = false
        videoUrl?.let {
            if (binding.player.isPlaying) {
                binding.player.stopPlayback()
            }
            // The string is read as a local file path, not as a URI.
            val videoUri = Uri.fromFile(File(it))
            binding.player.setVideoURI(videoUri)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // onDetachedFromWindow removed the callbacks, so ticking resumes here if playback was
        // requested.
        if (isPlaying) {
            handler.post(progressRunnable)
        }
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(progressRunnable)
        super.onDetachedFromWindow()
    }

    private fun updateProgress() {
        val iconDrawable = if (isPlaying) {
            R.drawable.videoview_action_pause
        } else {
            R.drawable.videoview_action_play
        }
        binding.controlButton.setImageDrawable(
            ResourcesCompat.getDrawable(resources, iconDrawable, null)
        )

        // Only refresh the progress once the player state matches the requested state.
        if (isPlaying != binding.player.isPlaying) {
            return
        }

        // A duration of -1 counts as 0; the seek bar then gets 0/0, NaN, which toInt turns into 0.
        val duration: Int = if (binding.player.duration != -1) binding.player.duration else 0
        currentPosition = binding.player.currentPosition
        val percentage = binding.player.bufferPercentage
        val remainingTime: Int = duration - currentPosition

        // Example: duration 90000 and position 30000 give "00:30" played, "- 01:00" remaining and
        // progress 33.
        binding.playedLabel.text = formatTime((duration - remainingTime) / 1000)
        binding.remainingLabel.text = "- ${formatTime(remainingTime / 1000)}"
        binding.seekBar.progress = currentPosition.toFloat().div(duration).times(100).toInt()
        binding.seekBar.secondaryProgress = percentage
    }

    private fun seekByPercentage(percentage: Int) {
        // Divides before multiplying: duration 90500 at 50 percent gives 905 * 50 = 45250 ms.
        currentPosition = binding.player.duration / 100 * percentage
        binding.player.seekTo(currentPosition)
    }

    /**
     * Examples: 59 gives "00:59", 125 gives "02:05", 3725 gives "01:02:05".
     */
    private fun formatTime(seconds: Int): String = when {
        seconds < 60 -> String.format("00:%02d", seconds)
        seconds < 3600 -> String.format("%02d:%02d", seconds / 60, seconds % 60)
        else -> {
            val h = seconds / 3600
            val m = (seconds - h * 3600) / 60
            val s = seconds % 60
            String.format("%02d:%02d:%02d", h, m, s)
        }
    }
}

package com.telvivel.welvirix.app.widgets.listeners;

/**
 * Told by a screen that plays a VideoViewer when its video is ready to play and when it has played
 * to its end (written from its caller, the app intro screen).
 */
public interface VideoViewerListener {

    /**
     * The video is prepared; a playback position can be set now.
     */
    void onVideoInitialized();

    /**
     * The video has played to its end.
     */
    void onVideoStop();
}

package com.telvivel.welvirix.app.services.appcenter

/**
 * crashOnMainThread returns at once; the crash follows when the main thread runs the posted task.
 */
public interface AppCenterManager {

    /**
     * Starts App Center services
     */
    public fun start()

    /**
     * Triggers a manual crash on main thread
     */
    public fun crashOnMainThread()
}

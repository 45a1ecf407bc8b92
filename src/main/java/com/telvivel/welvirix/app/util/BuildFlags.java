package com.telvivel.welvirix.app.util;

/**
 * Build switches of the legacy logging set-up (LogConfigurator): the file and console logging it
 * configures is left off in this build.
 */
public final class BuildFlags {

    private BuildFlags() {
    }

    /**
     * Always true; the code guarded by {@code !alwaysTrue()} does not run.
     */
    public static boolean alwaysTrue() {
        return true;
    }
}

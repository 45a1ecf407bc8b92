/*
 * Sends messages to Timber under a tag, picking the Timber call from an integer level; messages of
 * 3900 or more characters go out as consecutive slices of at most 3900 characters, each prefixed
 * with its position such as [2/3].
 */
package com.telvivel.welvirix.hcpservice.logger;

import timber.log.Timber;

public class CoreLogger {

    private static final int MAX_CHUNK_LENGTH = 3900;

    private static void logWithLevel(String chunk, String tag, int level) {
        // Levels 2 and 7 both log as errors, 1 logs as an error prefixed with [FATAL], and any
        // other level is dropped.
        switch (level) {
            case 7:
            case 2:
                Timber.tag(tag).e(chunk);
                break;
            case 3:
                Timber.tag(tag).w(chunk);
                break;
            case 4:
                Timber.tag(tag).i(chunk);
                break;
            case 5:
                Timber.tag(tag).d(chunk);
                break;
            case 6:
                Timber.tag(tag).v(chunk);
                break;
            case 1:
                Timber.tag(tag).e(String.format("[FATAL] %s", chunk));
                break;
            default:
                break;
        }
    }

    // Messages that are too long are split into numbered chunks of MAX_CHUNK_LENGTH characters.
    public static void log(String logMessage, String tag, int level) {
        int messageLength = logMessage.length();
        if (messageLength < MAX_CHUNK_LENGTH) {
            logWithLevel(logMessage, tag, level);
        } else {
            // For 7801 characters, 7800 / 3900 = 2 gives three slices of 3900, 3900 and 1; for
            // exactly 7800 it gives two, so there is never an empty last slice.
            int maxChunks = (messageLength - 1) / MAX_CHUNK_LENGTH;
            for (int idx = 0; idx <= maxChunks; idx++) {
                String part = (idx == maxChunks)
                        ? logMessage.substring(idx * MAX_CHUNK_LENGTH)
                        : logMessage.substring(idx * MAX_CHUNK_LENGTH, (idx + 1) * MAX_CHUNK_LENGTH);
                logWithLevel(String.format("-- 8< -- [%d/%d] %s", (idx+1), (maxChunks+1), part), tag, level);
            }
        }
    }
}

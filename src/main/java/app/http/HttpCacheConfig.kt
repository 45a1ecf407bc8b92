/*
 * Builds a CacheConfig in the app cache directory's "http" folder; the size argument is
 * 50·1024·1024 = 52,428,800.
 */
package app.http

import android.content.Context
import config.CacheConfig
import java.io.File

private const val cacheDirName = "http"
private const val maxAgeSeconds = 50L

fun createHttpCache(context: Context): CacheConfig =
    CacheConfig( 50L * 1024 * 1024, File(context.cacheDir, cacheDirName))

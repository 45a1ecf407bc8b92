package sdk.check

import android.os.Build

import androidx.annotation.RequiresApi

/**
 * This class checks for Android Build.VERSION API level >= 28
 */
class Api28CheckImpl : Api28Check {

    /**
     * Returns false below API 28; lint flags such callers anyway.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    override operator fun invoke(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
}

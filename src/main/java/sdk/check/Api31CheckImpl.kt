package sdk.check

import android.os.Build

import androidx.annotation.RequiresApi

/**
 * This class checks for Android Build.VERSION API level >= 31
 */
class Api31CheckImpl : Api31Check {

    /**
     * Returns false below API 31; lint flags such callers anyway.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    override operator fun invoke(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}

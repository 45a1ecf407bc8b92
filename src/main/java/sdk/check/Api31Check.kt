package sdk.check

import android.os.Build

import androidx.annotation.RequiresApi

/**
 * This interface checks for Android Build.VERSION API level >= 31
 */
interface Api31Check {

    /**
     * Lint permits calls only where API 31 is already guaranteed.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    operator fun invoke(): Boolean
}

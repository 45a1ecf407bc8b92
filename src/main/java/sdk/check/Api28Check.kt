package sdk.check

import android.os.Build

import androidx.annotation.RequiresApi

/**
 * This interface checks for Android Build.VERSION API level >= 28
 */
interface Api28Check {

    /**
     * Lint permits calls only where API 28 is already guaranteed.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    operator fun invoke(): Boolean
}

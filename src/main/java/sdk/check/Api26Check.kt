package sdk.check

import android.os.Build

import androidx.annotation.RequiresApi

/**
 * This interface checks for Android Build.VERSION API level >= 26
 */
interface Api26Check {

    /**
     * Lint permits calls only where API 26 is already guaranteed.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    operator fun invoke(): Boolean
}

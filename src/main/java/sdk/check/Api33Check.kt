package sdk.check

import android.os.Build

import androidx.annotation.RequiresApi

/**
 * This interface checks for Android Build.VERSION API level >= 33
 */
interface Api33Check {

    /**
     * Lint permits calls only where API 33 is already guaranteed.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    operator fun invoke(): Boolean
}

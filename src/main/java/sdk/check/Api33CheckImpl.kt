package sdk.check

import android.os.Build

import androidx.annotation.RequiresApi

/**
 * This class checks for Android Build.VERSION API level >= 33
 */
class Api33CheckImpl: Api33Check {

    /**
     * Returns false below API 33; lint flags such callers anyway.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override operator fun invoke(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}

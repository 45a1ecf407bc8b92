package sdk.check

import android.os.Build

import androidx.annotation.RequiresApi

/**
 * This class checks for Android Build.VERSION API level >= 26
 */
class Api26CheckImpl : Api26Check {

    /**
     * Returns false below API 26; lint flags such callers anyway.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override operator fun invoke(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}

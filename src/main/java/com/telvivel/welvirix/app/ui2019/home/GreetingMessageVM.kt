/*
 * Builds the home screen greeting text and its color from a given time and the signed-in user's
 * first name. message() follows the account stream through its user to the first name, then picks
 * a time-of-day string. It uses the plain variant when no name is available and the formatted one
 * otherwise.
 */
package com.telvivel.welvirix.app.ui2019.home

import androidx.annotation.ColorInt
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.isWithinEveningWindow
import com.telvivel.welvirix.app.utils.extensions.isWithinLateNightWindow
import com.telvivel.welvirix.app.utils.extensions.isWithinNightWindow
import rx.Observable
import java.util.Calendar

class GreetingMessageVM(private val account: Observable<Account?>, private val resourceHelper: ResourceHelper) {
    private fun firstName(): Observable<String?> {
        // switchMap drops the previous account's user stream when a new account arrives; a null
        // account, user or name stream yields null.
        return account.switchMap {
            it?.observeUser2()?.switchMap { it?.firstNameObservable ?: Observable.just(null) }
                    ?: Observable.just(null)
        }.distinctUntilChanged()
    }

    fun message(currentTime: Calendar): Observable<String?> {
        // The windows are tested in order, so overlapping windows resolve to the earlier branch.
        // Null and empty names both give the logged-out string, so null followed by "" emits only
        // once after distinctUntilChanged.
        return firstName().map {
            when {
                currentTime.isWithinNightWindow() -> if (it.isNullOrEmpty()) resourceHelper.getString(R.string.home_greeting_morning_logged_out_simple) else resourceHelper.getFormattedString(R.string.home_greeting_morning_logged_in, it)
                currentTime.isWithinEveningWindow() -> if (it.isNullOrEmpty()) resourceHelper.getString(R.string.home_greeting_evening_logged_out_simple) else resourceHelper.getFormattedString(R.string.home_greeting_evening_logged_in, it)
                currentTime.isWithinLateNightWindow() -> if (it.isNullOrEmpty()) resourceHelper.getString(R.string.home_greeting_night_logged_out_simple) else resourceHelper.getFormattedString(R.string.home_greeting_night_logged_in, it)
                else -> if (it.isNullOrEmpty()) resourceHelper.getString(R.string.home_greeting_daytime_logged_out_simple) else resourceHelper.getFormattedString(R.string.home_greeting_daytime_logged_in, it)
            }
        }.distinctUntilChanged()
    }

    @ColorInt
    fun getGreetingColor(currentTime: Calendar): Int {
        // HOUR_OF_DAY runs 0 to 23, so the branches below cover every hour.
        val hourOfDay = currentTime.get(Calendar.HOUR_OF_DAY)
        val whiteColor = resourceHelper.getColor(R.color.white)
        val petrolColor = resourceHelper.getColor(R.color.petrol)

        // Branches are tried in order, so the shared bound goes to the earlier one: hour 6 gives
        // white, as does hour 17, and petrol covers hours 7 to 16.
        return when {
            hourOfDay in 0..6 -> whiteColor
            hourOfDay in 6 until 17 -> petrolColor
            hourOfDay >= 17 && hourOfDay < 25 -> whiteColor
            else -> petrolColor
        }
    }

}

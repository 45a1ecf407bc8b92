/*
 * Detects touches delivered while another window covers the app and reports them with a dialog
 * posted through the event bus. The dialog lets the user stop filtering obscured touches on the
 * view or open the overlay-permission settings.
 */
package com.telvivel.welvirix.app.utils

import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.FLAG_WINDOW_IS_OBSCURED
import android.view.MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.event_bus.StartActivityEvent
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData
import com.telvivel.welvirix.shared.appvalues.spanned.SpannedAppValueHtml
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import org.greenrobot.eventbus.EventBus

/**
 * True only for an ACTION_DOWN inside the view, with filtering enabled and an obscured flag set; a
 * null event gives false.
 */
fun isTapJackingAttempt(filterTouchesWhenObscured: Boolean, isInViewBounds: Boolean, event: MotionEvent?) =
        filterTouchesWhenObscured && event?.action == ACTION_DOWN && event.isObscuredTouch() && isInViewBounds

/**
 * The partially-obscured flag is checked only on Android 10 (API 29) and later.
 */
private fun MotionEvent.isObscuredTouch() =
        (flags and FLAG_WINDOW_IS_OBSCURED) != 0 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (flags and FLAG_WINDOW_IS_PARTIALLY_OBSCURED) != 0

fun showObscureAlertDialog(eventBus: EventBus, view: View) {

    // The confirm action turns off filterTouchesWhenObscured, so the view stops discarding
    // obscured touches.
    val alertDialogData = CustomAlertDialogData(
            StringAppValueRes(R.string.bottom_navigation_activity_app_obscured_new_title),
            SpannedAppValueHtml.create(StringAppValueRes(R.string.bottom_navigation_activity_app_obscured_new_description)),
            StringAppValueRes(R.string.bottom_navigation_activity_app_obscured_confirm_button),
            { view.filterTouchesWhenObscured = false },
            StringAppValueRes(R.string.bottom_navigation_activity_app_obscured_settings_button),
            {
                // Opens the overlay-permission settings through a StartActivityEvent rather than
                // starting the activity here.
                eventBus.post(StartActivityEvent(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)))
            }
    )
    eventBus.post(ShowAlertDialogEvent(alertDialogData))
}

/*
 * Lets a user schedule a local system notification after a delay typed in seconds, as a demo
 * screen. A click reads the form fields and builds a notification timestamped that many seconds
 * from now. It then hands the notification to the injected publisher and shows a success or error
 * toast based on the result. A shared boolean property, set from the text fields as they change,
 * is observed from onResume to enable or disable the schedule button.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import com.telvivel.welvirix.app.utils.extensions.FeedbackType
import com.telvivel.welvirix.app.utils.extensions.showFeedbackToast
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import app.ui.binding.LocalNotificationsFragmentBinding
import notification.NotificationSuccess
import notification.SystemNotificationData
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import app.properties.ValueProperty
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import notificationpublishing.NotificationPublisher
import java.util.Calendar
import java.util.Date

class ControlLibraryAndroidLocalNotificationsFragment :
    BaseFragment2(R.layout.control_library_android_local_notifications_fragment),
    KoinComponent {

    private val binding by viewBinding(LocalNotificationsFragmentBinding::bind)

    private val alarmScheduler: NotificationPublisher by inject()

    /**
     * Starts true, so the button is enabled before any typing. After that it holds whether the
     * most recently edited watched field is non-empty, not whether all of them are.
     */
    private val permissionsGranted = ValueProperty.create(true)

    /**
     * Calendar is lenient by default, so seconds past 59 roll over. At 10:00:50 with delay 30, the
     * second field becomes 80 and the result is 10:01:20. A negative delay gives a time in the
     * past.
     */
    private fun dateAfterSeconds(delay: Int): Date {
        val date = Calendar.getInstance()
        date[Calendar.SECOND] = date[Calendar.SECOND] + delay
        return date.time
    }

    override fun onResume() {
        super.onResume()

        // Subscribed again on every resume, and each emitted value is applied to the button's
        // enabled state on the main thread.
        binder.subscribeBindingOn(
            permissionsGranted.observe(),
            {
                binding.scheduleButton.isEnabled = it
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.scheduleButton.setOnClickListener {
            // The delay field must hold a decimal integer; a click with empty or non-numeric
            // text does nothing. The other fields are passed as typed, even if empty.
            val delay = binding.scheduleAfterEditText.text.toString().toIntOrNull()
                ?: return@setOnClickListener
            val result = alarmScheduler.publish(
                SystemNotificationData(
                    title = binding.titleEditText.text.toString(),
                    message = binding.messageEditText.text.toString(),
                    timestamp = dateAfterSeconds(delay),
                    actionUri = binding.scheduleAfterActionUriEditText.text.toString()
                )
            )

            // Any result other than NotificationSuccess is reported to the user as missing
            // permissions.
            if (result is NotificationSuccess) {
                requireActivity().showFeedbackToast(
                    toastString = StringAppValuePlain("Notification with id: ${result.notificationId} scheduled"),
                    feedbackType = FeedbackType.SUCCESS
                )
            } else {
                requireActivity().showFeedbackToast(
                    toastString = StringAppValuePlain("Permissions for alarm scheduling are not granted"),
                    feedbackType = FeedbackType.ERROR
                )
            }
        }

        // The action URI field is not watched, so editing it never changes the button state.
        listOf(
            binding.scheduleAfterEditText,
            binding.titleEditText,
            binding.messageEditText
        ).forEach { editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Do nothing
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                    // Do nothing
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    permissionsGranted.set(!text.isNullOrEmpty())
                }
            })
        }
    }
}

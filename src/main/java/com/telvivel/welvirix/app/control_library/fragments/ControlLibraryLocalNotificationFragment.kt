/*
 * Demo screen that fills a notification list with four hard-coded notifications and shows them
 * through a NotificationRecyclerViewVM. onViewCreated builds the list and passes it to the view
 * model. onResume subscribes to the view model's notifications and expanded state and forwards
 * each emission to the recycler view on the main thread. The view model is a field built when the
 * fragment is instantiated, from resourceHelper, the bootstrapper's actionManager and
 * analyticsSessionUseCase, so those must already be available at construction.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.base.BaseFragment2
import app.ui.binding.LocalNotificationsListBinding
import com.telvivel.welvirix.app.notifications.NotificationActionImpl
import com.telvivel.welvirix.app.notifications.NotificationImpl
import com.telvivel.welvirix.app.notifications.NotificationLevel
import com.telvivel.welvirix.app.notification.NotificationOrigin
import com.telvivel.welvirix.hcpservice.NotificationScope
import com.telvivel.welvirix.app.notifications.NotificationSource
import com.telvivel.welvirix.app.ui2019.widgets.notifications.NotificationRecyclerViewVM
import com.telvivel.welvirix.app.ui2019.widgets.notifications.NotificationRecyclerViewVMImpl
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ControlLibraryLocalNotificationFragment : BaseFragment2(R.layout.control_library_local_notifications_fragment) {

    private val binding by viewBinding(LocalNotificationsListBinding::bind)

    private val appResourceHelper: ResourceHelper = AppBootstrapper.getInstance().resourceHelper

    /**
     * Read from the app singleton once per fragment instance and handed to the view model below,
     * which receives every action attached to the notifications.
     */
    private val actionManager = AppBootstrapper.getInstance().actionManager

    /**
     * One view model per fragment instance. The list set in onViewCreated stays in this object
     * across pause and resume cycles of the same fragment.
     */
    private val notificationRecyclerViewVM: NotificationRecyclerViewVM = NotificationRecyclerViewVMImpl(
        resourceHelper,
        actionManager,
        analyticsSessionUseCase
    )

    override fun onResume() {
        super.onResume()

        // Each emitted notification list replaces what the recycler view shows.
        binder.subscribeBindingOn(notificationRecyclerViewVM.getNotifications(), {
            binding.recyclerView.setNotifications(it)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // The expanded flag from the view model decides whether the recycler view shows the list
        // collapsed or expanded.
        binder.subscribeBindingOn(notificationRecyclerViewVM.isExpanded(), {
            binding.recyclerView.setExpanded(it)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }

    /**
     * Android calls onViewCreated before onResume, so the list is handed to the view model before
     * the subscriptions above are made.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds one action named "OpenGoogle" whose URI uses the app's own welvirix scheme and
        // carries an external page address in its url query parameter. The null and 0 arguments
        // are passed as given, and this one action object is reused by several notifications.
        val gotoGoogle = NotificationActionImpl.createAction(
            "OpenGoogle",
            Uri.parse("welvirix://openExternalWebpage?url=https://www.google.com"),
            null,
            0
        )
        // The four entries cover different cases. The first is CRITICAL, LOCAL scope and has no
        // actions. The second is INFO, GUSTO source and has one action. The third is WARNING and
        // lists the same action three times. The fourth is WARNING with a null message and two
        // copies of the action. The first two use a message made of the same string twice, which
        // gives a longer text body, and "id?" and "key?" are passed as literal identifier and key
        // values.
        val notificationsList =
            listOf(
                NotificationImpl.createWithIdentifier("Notification.Internal.Proxy.Not.Connected",
                                                      "Notification.Internal.Proxy.Not.Connected",
                                                      NotificationSource.OTHER,
                                                      null,
                                                      null,
                                                      resourceHelper.getString(R.string.cloud_disconnected_notification_title),
                                                      resourceHelper.getString(R.string.register_finalstep_userdata_success_label) + resourceHelper.getString(
                                                          R.string.register_finalstep_userdata_success_label),
                                                      NotificationLevel.CRITICAL,
                                                      NotificationScope.LOCAL,
                                                      emptyList(),
                                                      NotificationOrigin.APP,
                                                      null,
                                                      null),
                NotificationImpl.createWithIdentifier("id?",
                                                      "key?",
                                                      NotificationSource.GUSTO,
                                                      null,
                                                      null,
                                                      resourceHelper.getString(R.string.register_finalstep_stepdescription_label),
                                                      resourceHelper.getString(R.string.register_finalstep_userdata_success_label) + resourceHelper.getString(
                                                     R.string.register_finalstep_userdata_success_label),
                                                      NotificationLevel.INFO,
                                                      NotificationScope.GLOBAL,
                                                      listOf(gotoGoogle),
                                                      NotificationOrigin.APP,
                                                      null,
                                                      null),
                NotificationImpl.createWithIdentifier("Notification.Internal.Unstable.Connection",
                                                      "Notification.Internal.Unstable.Connection",
                                                      NotificationSource.OTHER,
                                                      null,
                                                      null,
                                                      resourceHelper.getString(R.string.notification_internal_unstable_connection_title),
                                                      resourceHelper.getString(R.string.notification_internal_unstable_connection_message),
                                                      NotificationLevel.WARNING,
                                                      NotificationScope.GLOBAL,
                                                      listOf(gotoGoogle,gotoGoogle,gotoGoogle),
                                                      NotificationOrigin.APP,
                                                      null,
                                                      null),
                NotificationImpl.createWithIdentifier("id4",
                                                      "id4",
                                                      NotificationSource.OTHER,
                                                      null,
                                                      null,
                                                      resourceHelper.getString(R.string.notification_internal_unstable_connection_title),
                                                      null,
                                                      NotificationLevel.WARNING,
                                                      NotificationScope.GLOBAL,
                                                      listOf(gotoGoogle,gotoGoogle),
                                                      NotificationOrigin.APP,
                                                      null,
                                                      null)

            )

        // Hands the list to the view model. The view shows it only through the getNotifications
        // subscription made in onResume.
        notificationRecyclerViewVM.setNotifications(notificationsList)

    }
}

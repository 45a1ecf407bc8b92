package com.telvivel.welvirix.app.services.notifications

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 51: a push message reaches the messaging service that the manifest declares and shows as a
 * system notification, whose tap opens the shell.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i50.push"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class PushMessageTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The backend starts when the test instance is constructed, so it is running before the test
     * method; `tearDown` closes it.
     */
    private val server = startStandInBackend()

    @After
    fun tearDown() = server.close()

    @Test
    fun aPushMessageShowsASystemNotificationThatOpensTheShell() {
        // `setPackage` limits the query to the app itself, and `single()` fails the test if no
        // service or more than one answers the messaging action.
        val service = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0).single().serviceInfo
        // `asSubclass` throws if the declared class is not a `FirebaseMessagingService`.
        // `create()` runs `onCreate` before any message is delivered.
        val messaging = Robolectric.buildService(Class.forName(service.name).asSubclass(FirebaseMessagingService::class.java)).create().get()
        messaging.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("version", "2")
            putString("title", "Program finished")
        }))
        // `single()` also requires that exactly one notification was posted for the one message.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // `savedIntent` is the intent the notification's `PendingIntent` was created with, so the
        // assertion sees where a tap would go.
        val opened = shadowOf(shown.contentIntent).savedIntent
        assertEquals(BottomNavigationActivity::class.java.name, opened.component?.className)
        // `setup()` drives the activity through create, start and resume with the notification's
        // intent; the test fails if that throws.
        assertNotNull(Robolectric.buildActivity(BottomNavigationActivity::class.java, opened).setup().get())
    }
}

/*
 * Checks that the process runs the app's own Application class. It also checks that the splash
 * screen, once set up and its main looper idled, starts the intro activity when no user is logged
 * in.
 */
package com.telvivel.welvirix.app.app_intro

import com.telvivel.welvirix.app.app_intro.activities.AppIntroActivity
import com.telvivel.welvirix.app.app_intro.activities.SplashScreenActivity
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Job 1: a fresh install starts the app's own Application, and its launcher (the splash screen)
 * routes a user who is not logged in to the intro carousel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class AppStartTest {

    @Test
    fun freshStartRoutesFromSplashToIntro() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(com.telvivel.welvirix.app.Application::class.java, app.javaClass)

        // setup() takes the splash through create, start and resume; the twenty idles of 100 ms
        // then move the main looper's clock by 2000 ms, so delayed routing work posted by the
        // splash gets to run.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }

        // The next activity may be started from the splash itself or through the Application
        // context, so both queues are checked; if neither holds one, the compared class name is
        // null and the assertion fails.
        val next = shadowOf(splash).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(AppIntroActivity::class.java.name, next?.component?.className)
    }
}

/*
 * Checks that GetLocalNotificationsUCImpl merges the global notifications from a
 * NotificationSource2 with those from a list of extra GetNotificationsUC for one source, message
 * and appliance. The repository emits three global hints and the single extra use case emits two.
 * The test expects exactly two hints back, in a fixed order. Hint implements NotificationData as a
 * data class, so the result can be compared by value with assertEquals.
 */
package com.telvivel.welvirix.app.hclocalnotifications.usecases

import app.notifications.alerts.NotificationAction2
import app.notifications.alerts.NotificationData
import com.telvivel.welvirix.app.notification.NotificationOrigin
import com.telvivel.welvirix.app.notifications.NotificationLevel
import com.telvivel.welvirix.app.notifications.NotificationSource
import com.telvivel.welvirix.hcpservice.NotificationScope
import notifications.source.NotificationSource2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rx.Observable

/**
 * In-app hints on an appliance dash: global notifications of that appliance join the local ones,
 * a server copy replaces the app's copy of the same hint, only local-scope hints stay, and
 * critical ones come first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GetLocalNotificationsUCImplTest {

    /**
     * The defaults make a local-scope INFO hint whose subtitle "ha1" and message "dash" match the
     * arguments later passed to execute. Each case then overrides only the field it varies.
     */
    private data class Hint(
        override val identifier: String,
        override val origin: NotificationOrigin,
        override val level: NotificationLevel = NotificationLevel.INFO,
        override val scope: NotificationScope = NotificationScope.LOCAL,
        override val subtitle: String? = "ha1",
        override val message: String? = "dash",
        override val source: NotificationSource = NotificationSource.HOME_APPLIANCE,
    ) : NotificationData {
        /**
         * The key and isSameAs both go by identifier alone, so the APP and SERVER hints named "a"
         * count as the same hint even though their data-class equality differs.
         */
        override val key = identifier
        override val actions = emptyList<NotificationAction2>()
        override val status: String? = null
        override val title: String? = null
        override val description: String? = null
        override val durationMillis: Long? = null
        override fun isSameAs(other: NotificationData) = other.identifier == identifier
    }

    @Test
    fun mergesGlobalAndLocalHintsOfTheContext() {
        val global = listOf(
            Hint("a", NotificationOrigin.APP),
            Hint("other-appliance", NotificationOrigin.SERVER, subtitle = "ha2"),
            Hint("global-only", NotificationOrigin.SERVER, scope = NotificationScope.GLOBAL),
        )
        // publish does nothing here; only getNotifications is read, and it emits the global list
        // once.
        val repo = object : NotificationSource2 {
            override fun publish(notifications: Observable<List<NotificationData>>) {}
            override fun getNotifications(): Observable<List<NotificationData>> = Observable.just(global)
        }
        val local = object : GetNotificationsUC {
            override fun execute(): Observable<List<NotificationData>> = Observable.just(listOf(
                Hint("a", NotificationOrigin.SERVER),
                Hint("b", NotificationOrigin.APP, level = NotificationLevel.CRITICAL),
            ))
        }

        // Trace of the expected result: the global APP "a" and the local SERVER "a" collapse to
        // the SERVER copy. "other-appliance" carries subtitle "ha2", not "ha1". "global-only" has
        // GLOBAL scope. "b" is CRITICAL, so it comes before "a".
        val result = GetLocalNotificationsUCImpl(repo)
            .execute(listOf(local), NotificationSource.HOME_APPLIANCE, "dash", "ha1")
            .toBlocking().first()

        // Data-class equality also compares origin and level, so a result holding the APP copy of
        // "a", or "b" at INFO, would fail.
        assertEquals(listOf(Hint("b", NotificationOrigin.APP, level = NotificationLevel.CRITICAL),
            Hint("a", NotificationOrigin.SERVER)), result)
    }
}

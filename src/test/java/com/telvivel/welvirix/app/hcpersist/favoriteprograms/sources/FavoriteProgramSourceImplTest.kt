/*
 * Subscribes to FavoriteProgramSourceImpl's blacklist stream over a real AccountSourceImpl whose
 * account was set to null. It expects one null emission and no error.
 */
package com.telvivel.welvirix.app.hcpersist.favoriteprograms.sources

import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSourceImpl
import favorite.program.FavoriteProgramBlacklist
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rx.observers.TestSubscriber

/**
 * The favourite program blacklist stream while no account is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FavoriteProgramSourceImplTest {

    @Test
    fun withoutAnAccountTheBlacklistStreamEmitsNull() {
        val accountSource = AccountSourceImpl()
        accountSource.setAccount(null)
        // Typed as nullable so that assertValue(null) can match the emission.
        val subscriber = TestSubscriber<FavoriteProgramBlacklist?>()

        FavoriteProgramSourceImpl(accountSource).getFavoriteProgramBlacklistRx().subscribe(subscriber)

        subscriber.assertNoErrors()
        subscriber.assertValue(null)
    }
}

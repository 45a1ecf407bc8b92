/*
 * Derives CIAM and registration status from a possibly null Account, where null always means
 * false; the Observable forms emit only when the flag changes.
 */
package com.telvivel.welvirix.app.utils.extensions

import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.Account.LoginType
import app.events.Event2
import rx.Observable

val Account?.hasCiamId: Boolean
  get() = this?.user()?.ciamId.isNullOrEmpty().not()

/**
 * When observeUser2 emits a new user, switchMap drops the previous user's ciamId stream; a null
 * user or stream maps to false.
 */
val Account?.isCiamObservable: Observable<Boolean>
  get() = this?.observeUser2()?.switchMap { user ->
    user?.ciamIdObservable?.map { !it.isNullOrEmpty() } ?: Observable.just(false)
  }?.distinctUntilChanged()
    ?: Observable.just(false)

val Account?.isRegistered: Boolean
  get() = if (this == null) {
    false
  }
  else {
    // Any other login type counts as unregistered.
    loginType() in listOf(LoginType.REGISTERED_EMAIL, LoginType.REGISTERED_PHONE, LoginType.REGISTERED_UNKNOWN)
  }

/**
 * startWith seeds the current account, so subscribers get its status at once instead of waiting
 * for a change event.
 */
val Account?.isRegisteredObservable: Observable<Boolean>
  get() = this?.changeSubject?.observable
    ?.startWith(Event2.of(this, this))
    ?.map { it?.value.isRegistered }
    ?.distinctUntilChanged()
    ?: Observable.just(false)

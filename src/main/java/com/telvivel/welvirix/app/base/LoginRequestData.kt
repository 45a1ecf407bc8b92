package com.telvivel.welvirix.app.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What BaseActivity keeps of a login it started, to act on when the login flow returns: whether
 * navigation is reset afterwards, the action handler to resume, and the migration token the flow
 * was started with. Parcelable, so it survives in the saved instance state. Written from
 * BaseActivity, its only user.
 */
@Parcelize
data class LoginRequestData(
    val isResetNavigation: Boolean,
    val resumeActionHandler: String?,
    val migrationToken: String?
) : Parcelable

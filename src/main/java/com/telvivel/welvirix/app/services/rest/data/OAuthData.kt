/*
 * Pairs an AppAuth AuthState with the AuthFlowHandler passed in alongside it.
 */
package com.telvivel.welvirix.app.services.rest.data

import com.telvivel.welvirix.app.ui2019.oauth.AuthFlowHandler
import net.openid.appauth.AuthState

class OAuthData(val authState: AuthState, val oAuthHandler: AuthFlowHandler)

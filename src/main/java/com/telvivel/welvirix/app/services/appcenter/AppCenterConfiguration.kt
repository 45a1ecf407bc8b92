/*
 * Declares the settings the App Center manager reads: secret, store flag, Distribute flag and
 * service classes to start.
 */
package com.telvivel.welvirix.app.services.appcenter

public interface AppCenterConfiguration {

    public val appSecret: String

    public val isAppStore: Boolean

    public val isDistributeDisabled: Boolean

    public val serviceClasses: Array<Class<out com.microsoft.appcenter.AppCenterService>>
}

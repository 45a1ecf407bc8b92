/*
 * Creates PasswordChangeSettingViewModel for the lifecycle ViewModelProvider. It combines
 * dependencies passed into its constructor with the Application taken from CreationExtras, a
 * TrackActionUC resolved from Koin, and AnalyticsTrackingImpl. A request for any other class
 * throws RuntimeException.
 */
package com.telvivel.welvirix.app.ui2019.profile.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import app.properties.BaseProperty

import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC

import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class PasswordChangeSettingViewModelFactory(
    private val resourceHelper: ResourceHelper,
    private val restClient: RestClient,
    private val account: BaseProperty<Account>,
    private val eventBus: EventBus
) : ViewModelProvider.Factory, KoinComponent {
    /**
     * The provider must pass extras that carry the Application; if APPLICATION_KEY is missing,
     * checkNotNull throws IllegalStateException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The check passes when modelClass is PasswordChangeSettingViewModel or one of its
        // subclasses.
        if (PasswordChangeSettingViewModel::class.java.isAssignableFrom(modelClass)) {
            val application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            val resourceHelper = this.resourceHelper
            val restClient = this.restClient
            // Resolved through KoinComponent on each create call, so Koin must already hold a
            // TrackActionUC definition.
            val getRobotPositionUC: TrackActionUC = this.get()
            val account = this.account
            val eventBus = this.eventBus
            val analyticsTracking = AnalyticsTrackingImpl
            // The cast is unchecked because the erased generic T cannot be verified at runtime.
            @Suppress("UNCHECKED_CAST")
            return PasswordChangeSettingViewModel(
                application,
                resourceHelper,
                restClient,
                getRobotPositionUC,
                account,
                eventBus,
                analyticsTracking
            ) as T
        }

        throw RuntimeException("ViewModel not Found")
    }
}

/*
 * Sends favorite program create, update and remove requests through the REST client and turns each
 * outcome into user feedback. Each public method first checks the entity fields it needs, logging
 * a warning and returning without a request when they are missing, then records an analytics
 * action and issues one asynchronous call. The done and fail callbacks go to private handlers that
 * post a ShowFeedbackViewEvent on the event bus. Success handlers also write the returned favorite
 * title into the optional favoriteProgramIdentifier property, or clear it after a removal.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import app.logging2.loggerOf
import app.properties.WritableProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowFeedbackViewEvent
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.FavoriteProgram
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.hcappshortcuts.usecases.DisablePinnedShortcutUC
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.extensions.FeedbackType
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@RuntimeAnnotation
class FavoriteProgramsModel(
    private val eventBus: EventBus,
    private val restClient: RestClient,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackingContextDataProvider: FavoritesTrackingContextProvider = FavoritesTrackingContextProvider(),
    private val favoriteProgramIdentifier: WritableProperty<String?>? = null
) : KoinComponent {

    /**
     * Koin's inject delegate is lazy, so the use case is looked up only when a removal first
     * succeeds and needs it.
     */
    private val shortcutUseCase: DisablePinnedShortcutUC by inject()

    fun removeFavorite(favoriteProgramEntity: FavoriteProgramEntity, homeApplianceModel: ApplianceModel?) {
        // Both null and "" skip the request, and the tracking event is sent only when a request is
        // actually made.
        if (!favoriteProgramEntity.programId.isNullOrEmpty()) {
            trackAnalyticsActionUC.execute(
                "Tap.Button.RemoveFavorite",
                trackingContextDataProvider.provideTrackingContextData(homeApplianceModel)
            )
            // Captured here as a non-null String so the success handler can disable the pinned
            // shortcut for the same id once the asynchronous call returns.
            val favoriteProgramId = favoriteProgramEntity.programId
            restClient.apply {
                fetchAccount(favoriteProgramEntity.programId)
                    .done { account ->
                        onRemoveFavoriteSuccess(this@FavoriteProgramsModel, favoriteProgramId, account)
                    }
                    .fail { error -> onRemoveFavoriteError(this@FavoriteProgramsModel, error) }
            }
        } else {
            loggerOf(this).warn("Failed to removeFavorite, because favoriteId was empty")
        }
    }

    fun storeFavorite(
        favoriteProgramEntity: FavoriteProgramEntity,
        homeApplianceModel: ApplianceModel?,
        trackingContext: Map<String, Any>?,
        doAfterSuccess: ((String?) -> Unit)? = null,
    ) {

        // Name, appliance identifier and command must all be non-empty; a missing color, slot or
        // profile group does not block the request.
        if (!favoriteProgramEntity.favoriteName.isNullOrEmpty()
            && !favoriteProgramEntity.haIdentifier.isNullOrEmpty()
            && !favoriteProgramEntity.commandString.isNullOrEmpty()
        ) {
            // Here the tracking context comes from the caller, whereas update and remove build
            // theirs with trackingContextDataProvider.
            trackAnalyticsActionUC.execute(
                "Tap.Button.Favorite.OK",
                trackingContext
            )
            // A null shouldShowOnHome is sent as false, while updateFavorite passes the same field
            // through unchanged, null included.
            restClient.addFavorite(
                favoriteProgramEntity.favoriteName,
                favoriteProgramEntity.commandString,
                favoriteProgramEntity.haIdentifier,
                favoriteProgramEntity.shouldShowOnHome ?: false,
                favoriteProgramEntity.isHaFavorite,
                favoriteProgramEntity.favoriteColor,
                favoriteProgramEntity.favoriteSlot,
                favoriteProgramEntity.profileGroup
            ).done { favoriteProgram ->
                onStoreFavoriteSuccess(this@FavoriteProgramsModel, doAfterSuccess, favoriteProgram)
            }
                .fail { error -> onStoreFavoriteError(this@FavoriteProgramsModel, error) }
        } else {
            loggerOf(this).warn("Failed to storeFavorite, because needed params were null or empty")
        }
    }

    fun updateFavorite(
        favoriteProgramEntity: FavoriteProgramEntity,
        homeApplianceModel: ApplianceModel?,
        doAfterSuccess: ((String?) -> Unit)? = null,
    ) {

        // Only null blocks the update; an empty programId is still sent, whereas removeFavorite
        // also rejects "".
        if (favoriteProgramEntity.programId != null) {
            // The OK-tap action is tracked only when the entity has no command string, so an
            // update that includes a command records no analytics.
            if (favoriteProgramEntity.commandString == null) {
                trackAnalyticsActionUC.execute(
                    "Tap.Button.Favorite.OK",
                    trackingContextDataProvider.provideTrackingContextData(
                        homeApplianceModel,
                        favoriteProgramEntity.favoriteColor
                    )
                )
            }
            restClient.addFavoriteProgram(
                favoriteProgramEntity.programId,
                favoriteProgramEntity.favoriteName,
                favoriteProgramEntity.commandString,
                favoriteProgramEntity.shouldShowOnHome,
                favoriteProgramEntity.isHaFavorite,
                favoriteProgramEntity.favoriteColor,
                favoriteProgramEntity.favoriteSlot,
                favoriteProgramEntity.profileGroup
            )
                .done { favoriteProgram ->
                    onUpdateFavoriteSuccess(this@FavoriteProgramsModel, doAfterSuccess, favoriteProgram)
                }
                .fail { error -> onUpdateFavoriteError(this@FavoriteProgramsModel, error) }
        } else {
            loggerOf(this).warn("Failed to updateFavorite, because favoriteProgramId is null")
        }
    }

    private fun onStoreFavoriteSuccess(
        modelReference: FavoriteProgramsModel,
        doAfterSuccess: ((String?) -> Unit)?,
        favoriteProgram: FavoriteProgram?
    ) {
        // With no property supplied this write is skipped; the title is written before the event
        // is posted and before doAfterSuccess runs.
        modelReference.favoriteProgramIdentifier?.set(favoriteProgram?.title)
        // hidden == true selects the appliance-favorite message; false and null both fall through,
        // so hidden = null gives feedback_view_favorite_added_success.
        val messageRes =
            if (favoriteProgram!!.hidden == true) {
                R.string.feedback_view_ha_favorite_added_success
            } else {
                R.string.feedback_view_favorite_added_success
            }
        modelReference.eventBus.post(
            ShowFeedbackViewEvent(
                StringAppValueRes(messageRes),
                FeedbackType.SUCCESS
            )
        )
        // The callback receives the title returned by the server, which can be null.
        doAfterSuccess?.invoke(favoriteProgram.title)
    }

    /**
     * A failure posts a fixed message for the operation with FeedbackType.ERROR and leaves
     * favoriteProgramIdentifier and doAfterSuccess untouched.
     */
    private fun onStoreFavoriteError(modelReference: FavoriteProgramsModel, error: Error) {
        modelReference.eventBus.post(
            ShowFeedbackViewEvent(
                StringAppValueRes(R.string.feedback_view_favorite_added_error),
                FeedbackType.ERROR
            )
        )
    }

    private fun onUpdateFavoriteSuccess(
        modelReference: FavoriteProgramsModel,
        doAfterSuccess: ((String?) -> Unit)?,
        favoriteProgram: FavoriteProgram?
    ) {
        // Same order as the store path, but the message does not depend on hidden and the title is
        // read null-safely.
        modelReference.favoriteProgramIdentifier?.set(favoriteProgram?.title)
        modelReference.eventBus.post(
            ShowFeedbackViewEvent(
                StringAppValueRes(R.string.feedback_view_favorite_update_success),
                FeedbackType.SUCCESS
            )
        )

        doAfterSuccess?.invoke(favoriteProgram?.title)
    }

    private fun onUpdateFavoriteError(modelReference: FavoriteProgramsModel, error: Error) {
        modelReference.eventBus.post(
            ShowFeedbackViewEvent(
                StringAppValueRes(R.string.feedback_view_favorite_update_error),
                FeedbackType.ERROR
            )
        )
    }

    private fun onRemoveFavoriteSuccess(
        modelReference: FavoriteProgramsModel,
        favoriteProgramId: String,
        account: Account
    ) {
        // Resets whatever title an earlier store or update wrote into the property.
        modelReference.favoriteProgramIdentifier?.set(null)
        modelReference.eventBus.post(
            ShowFeedbackViewEvent(
                StringAppValueRes(R.string.feedback_view_favorite_removed_success),
                FeedbackType.SUCCESS
            )
        )
        // The shortcut is disabled only after the server call succeeds; on failure a pinned
        // shortcut for this id is left as it is.
        modelReference.shortcutUseCase.disable(favoriteProgramId)
    }

    private fun onRemoveFavoriteError(modelReference: FavoriteProgramsModel, error: Error) {
        modelReference.eventBus.post(
            ShowFeedbackViewEvent(
                StringAppValueRes(R.string.feedback_view_favorite_removed_error),
                FeedbackType.ERROR
            )
        )
    }
}

/*
 * An actions provider that never offers any action. Its constructor only forwards its arguments to
 * ApplianceActionsProvider, and actions() ignores all of that inherited state.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteDialogHandler
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import rx.Observable

class EmptyActionsProvider(
    homeApplianceModel: ApplianceModel,
    eventBus: EventBus,
    resourceHelper: ResourceHelper,
    trackAnalyticsActionUC: TrackActionUC,
    favoriteProgramsControlVM: FavoriteDialogHandler?
) : ApplianceActionsProvider(homeApplianceModel, eventBus, resourceHelper, trackAnalyticsActionUC, favoriteProgramsControlVM) {

    override fun actions(): Observable<List<List<Action>>> {
        // Emits one outer list with no inner lists and then completes, so a subscriber gets one
        // value instead of never getting one.
        return Observable.just(emptyList())
    }
}

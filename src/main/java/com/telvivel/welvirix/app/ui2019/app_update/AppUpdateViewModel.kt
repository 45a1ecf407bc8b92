/*
 * Provides fixed content and one action for an app-update screen. The three Observable getters
 * each look up a string or drawable through resourceHelper when read and wrap it with
 * Observable.just, so every read does a fresh lookup. updateAction wraps postUpdateEvent in an
 * ObservableStateSource. That lambda sends ShowPurposeEvent(Purpose.UPDATE) through eventBus and
 * yields an empty Observable, so its effect reaches subscribers of the bus, not the action's
 * result.
 */
package com.telvivel.welvirix.app.ui2019.app_update

import android.app.Application
import android.graphics.drawable.Drawable
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.Purpose
import com.telvivel.welvirix.app.event_bus.ShowPurposeEvent
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import org.greenrobot.eventbus.EventBus
import rx.Observable

class AppUpdateViewModel(application: Application, private val resourceHelper: ResourceHelper, private val eventBus: EventBus
) : BaseViewModel(application) {

    /**
     * The getter builds a new ObservableStateSource on every access, so separate reads get
     * separate instances.
     */
    val updateAction: PresenceStateSource
        get() =  ObservableStateSource {
           postUpdateEvent()
        }

    val storeButtonText: Observable<String>
            get() = Observable.just(resourceHelper.getString(R.string.update_store_button))

    val logoDrawable: Observable<Drawable>
      get() = Observable.just(resourceHelper.getDrawableById(R.drawable.home_connect_logo_color))

    val updateTextLabel: Observable<String>
        get() = Observable.just(resourceHelper.getString(R.string.update_text_label))


    /**
     * Hands ShowPurposeEvent(Purpose.UPDATE) to eventBus.q, then returns Observable.empty() as the
     * action's result.
     */
    private fun postUpdateEvent(): Observable<*> {
        eventBus.post(ShowPurposeEvent(Purpose.UPDATE))
        return Observable.empty<Any>()
    }

}

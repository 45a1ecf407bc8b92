/*
 * Base for view models that owns a binding holder and an observable cache. Both are released in
 * onCleared so that bindings and subscriptions do not outlive the view model.
 */
package com.telvivel.welvirix.app.ui2019.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.logging2.loggerOf
import com.telvivel.welvirix.app.base.LoggingBinder
import com.telvivel.welvirix.app.base.ObservableCache
import app.bindings.android.ViewEnabledBinder

abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {

    protected val observableCache = ObservableCache()

    protected val bindings: ViewEnabledBinder = LoggingBinder()

    override fun onCleared() {
        super.onCleared()
        loggerOf(this).verbose("onCleared bindings and observableCache")
        bindings.unbindAll()
        observableCache.unsubscribeAll()
    }

}

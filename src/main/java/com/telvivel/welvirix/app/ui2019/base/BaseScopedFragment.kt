package com.telvivel.welvirix.app.ui2019.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.logger.Level
import org.koin.core.scope.Scope
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/** Extends [BaseFragment] for scope use only */
abstract class BaseScopedFragment constructor(
    @LayoutRes contentLayoutId: Int = 0,
    backgroundScheduler: Scheduler = Schedulers.computation(),
    mainScheduler: Scheduler = AndroidSchedulers.mainThread()
) : BaseFragment(contentLayoutId, backgroundScheduler, mainScheduler), AndroidScopeComponent {

    abstract fun createScope(): Scope

    override val scope: Scope by fragmentScope()

    /**
     * Super runs first, then the scope is logged, and only then is the subclass scope passed to linkTo.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val logger = scope.logger
        val message = "Open Fragment Scope: $scope"
        val level = Level.DEBUG
        // Only log when the scope logger accepts debug output
        if (logger.isAt(level)) {
            logger.log(level, message)
        }
        // Subclasses must return a scope from createScope, which is called once per onViewCreated.
        scope.linkTo(createScope())
    }
}

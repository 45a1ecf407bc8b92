package com.telvivel.welvirix.app.ui2019.pairing.cleanway.base

import androidx.annotation.LayoutRes
import androidx.navigation.fragment.findNavController
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.base.BaseScopedFragment
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.PairingScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Base fragment for UI2019 fragments, which use device pairing.
 * All Ui2019 fragments, which will be displayed during pairing process, must inherit from this class in order to share common Koin scope
 * and Pairing viewModel.
 * @param contentLayoutId Fragment's layout resource identifier
 */
open class BaseScopePairingFragment(
    @LayoutRes contentLayoutId: Int = 0,
    backgroundScheduler: Scheduler = Schedulers.computation(),
    mainScheduler: Scheduler = AndroidSchedulers.mainThread()
) : BaseScopedFragment(
    contentLayoutId = contentLayoutId,
    backgroundScheduler = backgroundScheduler,
    mainScheduler = mainScheduler
) {

    /**
     * getBackStackEntry throws if cleanPairingNavGraph is not on the back stack, so call this only
     * from destinations inside that graph.
     */
    override fun createScope(): Scope {
        // The pairing view model lives in the pairing navigation graph's back stack entry
        val pairingNavigationGraph by lazy { findNavController().getBackStackEntry(R.id.cleanPairingNavGraph) }
        // The graph's back stack entry owns the view model, so every pairing fragment shares one
        // PairingScope until the graph is popped. Its creation extras supply that entry's
        // SavedStateHandle.
        val sharedViewModel: PairingScope by viewModel(
            ownerProducer = { pairingNavigationGraph },
            extrasProducer = { pairingNavigationGraph.defaultViewModelCreationExtras }
        )
        return sharedViewModel.scope
    }
}

/*
 * Backs a program tile section with reactive state. setItemModels pushes a list into a value
 * property, getProgramTiles exposes it through a cache, and the more button shows once the list is
 * longer than itemsWithoutMore. toggleMoreLessAction flips the expanded flag, which also drives
 * reorder visibility. Subscriptions made through getProgramTiles are counted so the shared cache
 * is released when the last one ends.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.programtile

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ProgramTileEntryModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import java.util.concurrent.atomic.AtomicInteger
import app.properties.ValueProperty
import rx.Observable

/**
 * @param itemsWithoutMore number of tiles up to which no more button is shown.
 */
open class ProgramTileVMImpl(private val itemsWithoutMore: Int = 2) : ProgramTileModel2 {

    private val programTiles: ValueProperty<List<ProgramTileEntryModel>> = ValueProperty(listOf())
    private val isExpanded = ValueProperty(false)

    private val cache = ObservableCache()
    private val subscriberCount = AtomicInteger()

    override fun setItemModels(listOfProgramTiles: List<ProgramTileEntryModel>) {
        programTiles.set(listOfProgramTiles)
    }

    override fun getSubtitle(): StringAppValue? = null

    override fun showMoreButtonVisible(): Observable<Boolean> {
        // With the default of 2, a list of three tiles shows the button and a list of two does
        // not.
        return getProgramTiles().map { it.size > itemsWithoutMore }
    }

    override fun isEnabled(): Observable<Boolean> {
        return Observable.just(false)
    }

    override fun isReplaceOrderVisible(): Observable<Boolean> = isExpanded.observe()

    override fun isSortingEnabled(): Observable<Boolean> = Observable.just(false)

    override fun toggleMoreLessAction(): () -> Unit {
        // Each call returns a new lambda; running it reads the current flag and stores its
        // negation.
        return { isExpanded.set(!isExpanded.get()) }
    }

    override fun getButtonText(): StringAppValue {
        return StringAppValueRes(R.string.last_used_program_more_title)
    }

    override fun getProgramTiles(): Observable<List<ProgramTileEntryModel>> {

        // The key includes the hash of the list held at call time, so it changes whenever that
        // hash does.
        return cache.cache("ProgramTileVM.getProgramTiles${programTiles.get().hashCode()}") {

            // Consecutive equal lists are emitted only once.
            programTiles.observe().distinctUntilChanged()

        }.doOnSubscribe { incrementSubscribers() }
            .doOnUnsubscribe { decrementSubscribers() }
    }

    override val title: StringAppValue?
        get() = StringAppValueRes(R.string.last_used_program_less_title)

    override fun visible(): Observable<Boolean> {
        return Observable.just(true)
    }

    private fun incrementSubscribers() {
        subscriberCount.incrementAndGet()
    }

    private fun decrementSubscribers() {
        // Counting wraps the cached observable, so reaching zero means no subscriber is left and
        // every cached subscription is dropped.
        if (subscriberCount.decrementAndGet() == 0) {
            cache.unsubscribeAll()
        }
    }
}

/*
 * Base class for pairing-step view models that runs a queue of asynchronous steps and publishes
 * the progress through Rx subjects. startStepProcess clears the per-run state, sets the running
 * flag and hands off to runFirstDeferred, which takes creators from deferredCreators one at a time
 * and chains each onto the previous result. If the whole chain resolves, the error state is
 * cleared and the subclass's finishStep is called. If a step fails, the Error is stored in
 * lastError and the remaining queue is kept. Subclasses supply the queue, title, bottom buttons
 * and the step action.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryInfo
import com.telvivel.welvirix.app.widgets.viewmodels.ItemDetailsViewModel
import com.telvivel.welvirix.shared.utilities.extensions.not
import app.logging2.loggerOf
import org.jdeferred.Deferred
import org.jdeferred.DoneCallback
import org.jdeferred.DonePipe
import org.jdeferred.FailCallback
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject
import rx.Observable
import rx.subjects.BehaviorSubject

abstract class BasePairingStepViewModel(application: Application) : BaseViewModel(application), PairingDiscoveryInfo<PairingSteps> {

    /**
     * Holds the deferred returned by the creator that is running now; it is replaced each time
     * runFirstDeferred takes the next creator.
     */
    protected var currentDeferred: Deferred<Boolean, Error, Unit>? = null

    protected val isRunning = BehaviorSubject.create(false)
    protected val progressLabel = BehaviorSubject.create<String>()
    protected val errorMessage = BehaviorSubject.create(null as String?)
    protected val lastError = BehaviorSubject.create(null as Error?)
    protected val actionButtonText = BehaviorSubject.create(null as String?)
    protected val bottomContinueButtonVisible = BehaviorSubject.create<Boolean>()

    /**
     * Declared var so that observeCurrentStep can swap in a fresh subject when its subscriber
     * leaves.
     */
    protected var nextStepTrigger = BehaviorSubject.create<PairingSteps>()
    abstract fun finishStep()
    open fun onStart() {}
    open fun onStop() {}
    open fun onBackPressed() {}
    open fun onContinueClicked() {
        // After a failure lastError stays non-null, so continue does nothing until something
        // clears it.
        if (!isRunning.value && lastError.value == null)
            startStepProcess()
    }

    open fun onSkip() {}
    open fun onContinue() {}

    protected open fun startStepProcess() {
        // Clears error text, button text and continue-button visibility from any earlier attempt;
        // progressLabel is left as it was.
        resetSubjects()
        if (!isRunning.value) {
            isRunning.onNext(true)
            // This callback fires only after every queued creator has resolved, because
            // runFirstDeferred chains them all.
            runFirstDeferred().then(DoneCallback<Boolean> {
                loggerOf(this).info("startStepProcess FINISHED $it")
                isRunning.onNext(false)
                lastError.onNext(null)
                errorMessage.onNext(null)
                finishStep()
            }).fail(FailCallback<Error> {
                loggerOf(this).error("startStepProcess FAILED $it")
                isRunning.onNext(false)
                lastError.onNext(it)
            })
        }
    }

    /**
     * Creators that succeed are removed for good, so a retry resumes at the failed step. For
     * example, with [a, b, c] and b failing, the list becomes [b, c] and the next start runs b and
     * then c.
     */
    abstract val deferredCreators: MutableList<() -> Deferred<Boolean, Error, Unit>>

    // Runs the queued steps one after another; a failed step is put back at the head of the queue.
    private fun runFirstDeferred(): Promise<Boolean, Error, Unit> {
        val current = deferredCreators.removeFirstOrNull()
        return if (current != null) {
            currentDeferred = current.invoke()
            // Puts the creator that just failed back at index 0 so it is the first to run on the
            // next start.
            currentDeferred!!.fail(FailCallback<Error> {
                deferredCreators.add(0, current)
            }).then(DonePipe<Boolean, Boolean, Error, Unit> {
                runFirstDeferred()
            })
        } else {
            // An empty queue yields a promise that is already resolved with true, so finishStep
            // runs at once.
            DeferredObject<Boolean, Error, Unit>().resolve(true)
        }
    }

    /**
     * Replacing the subject on unsubscribe means the next subscriber does not get the last step
     * replayed.
     */
    override fun observeCurrentStep(): Observable<PairingSteps> = nextStepTrigger.doOnUnsubscribe { nextStepTrigger = BehaviorSubject.create() }

    abstract val title: Observable<String?>

    fun observeActionButtonText(): Observable<String?> = actionButtonText.distinctUntilChanged()

    /**
     * Emits true while no step process is running, which makes it usable for enabling controls.
     */
    open fun observeNotRunning(): Observable<Boolean> = isRunning.not().distinctUntilChanged()

    fun observeBottomContinueButtonVisible(): Observable<Boolean> = bottomContinueButtonVisible.distinctUntilChanged()

    fun observeProgressLabel(): Observable<String> = progressLabel.distinctUntilChanged()

    abstract val bottomButtons: Observable<ItemDetailsViewModel?>

    abstract fun performStepAction()

    private fun resetSubjects() {
        isRunning.onNext(false)
        errorMessage.onNext(null)
        lastError.onNext(null)
        actionButtonText.onNext(null)
        bottomContinueButtonVisible.onNext(false)
    }
}

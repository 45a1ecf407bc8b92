/*
 * Turns each signal from the error use case into a hint with an error graphic, a load-error
 * message and a close button, after first emitting a null hint. The button's command publishes a
 * reset event and then runs the kill-application use case.
 */
package com.telvivel.welvirix.app.ui2019.navigation.usecases

import app.presence.ObservableStateSource
import app.eventbus2.ResetEventPublisher
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.hintview.ActivityHintData
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import java.util.UUID
import rx.Observable

@RuntimeAnnotation
class HcpServiceFailureVM(
    private val getHcpErrorUC: GetHcpErrorUseCase,
    private val closeActivityUC: ResetEventPublisher,
    private val killApplicationUC: KillApplicationUC
) {

    /**
     * Subscribers get null first, meaning no hint; each later emission from the use case yields a
     * new hint with a fresh random UUID.
     */
    fun getActivityHintData(): Observable<ActivityHintData?> =
        getHcpErrorUC.execute()
            .map {
                ActivityHintData(
                    UUID.randomUUID(),
                    DrawableAppValueRes(R.drawable.no_content_error_graphic),
                    StringAppValueRes(R.string.hcp_service_library_load_error_state_message),
                    buttonMessage = StringAppValueRes(R.string.global_button_close),
                    command = ObservableStateSource {
                        closeActivityUC.publish()
                        killApplicationUC.execute()
                        // An empty Observable completes without emitting a value.
                        Observable.empty<Unit>().doOnCompleted { }
                    }
                )
            }
            .startWith(null as ActivityHintData?)
}

package com.telvivel.welvirix.app.event_bus

import com.telvivel.welvirix.app.modal_views.ModalNavigator
import com.telvivel.welvirix.app.modal_views.ModalViewActivity
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import java.util.UUID

/**
 * When published, a [ModalViewActivity] will be opened.
 *
 * @property viewModel Modal to provide a source within the view creation.
 * @property viewModelIdentifier Unique identifier for the modal navigator if there are more instances of it.
 * @property modalClass The class which should be used instead of [ModalViewActivity].
 */
@RuntimeAnnotation
open class ShowModalViewEvent @JvmOverloads constructor(val viewModel: ModalNavigator,
                              val viewModelIdentifier: UUID = UUID.randomUUID(),
                              val modalClass: Class<out ModalViewActivity> = ModalViewActivity::class.java) :
    Event2

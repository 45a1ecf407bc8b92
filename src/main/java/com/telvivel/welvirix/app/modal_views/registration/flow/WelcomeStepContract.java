/*
 * Type for the welcome step that adds nothing to ModalViewModel.
 */
package com.telvivel.welvirix.app.modal_views.registration.flow;

import com.telvivel.welvirix.app.modal_views.ModalViewModel;

public interface WelcomeStepContract extends ModalViewModel {
}

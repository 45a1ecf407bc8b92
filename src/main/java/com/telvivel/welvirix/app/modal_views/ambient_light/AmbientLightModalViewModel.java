package com.telvivel.welvirix.app.modal_views.ambient_light;

import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ToggleStatesViewModel;

import rx.Observable;

/**
 * View model for the ambient light modal. getViewModel may return null, and isEnabled gates the
 * header switch.
 */
public interface AmbientLightModalViewModel extends ModalView {
    /**
     * @return Title of modal view.
     */
    Observable<String> getTitle();

    /**
     * @return Description of modal view.
     */
    Observable<String> getDescription();

    /**
     * @return The associated ToggleStatesViewModel.
     */
    ToggleStatesViewModel getViewModel();

    /**
     * @return Indicates whether the modal can be used
     */
    Observable<Boolean> isEnabled();
}

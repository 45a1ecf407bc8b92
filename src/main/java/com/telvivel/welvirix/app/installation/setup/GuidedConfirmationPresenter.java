/*
 * Confirmation presenter that also streams the guidance data for the guided step's title and
 * steps.
 */
package com.telvivel.welvirix.app.installation.setup;

import com.telvivel.welvirix.app.services.rest.data.SetupGuidanceData;

import rx.Observable;

public interface GuidedConfirmationPresenter extends ConfirmationPresenter {

    Observable<SetupGuidanceData> getGuidance();

}

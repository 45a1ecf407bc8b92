/*
 * Declares what IntegratedServicesPromotionFragment binds to: visibility and expansion streams,
 * link text, the partners text, a partners toggle, and the learn-more and shopping-services
 * commands.
 */
package com.telvivel.welvirix.app.installation.setup;

import reactive.bindings.command.Command;

import rx.Observable;

public interface IntegratedServicesPromotionViewModel extends SetupBaseView {

    Command getLearnMoreCommand();

    Observable<String> observeLinkText();

    Observable<Boolean> observePartnersVisible();

    Observable<Boolean> observeShowPartners();

    String getPartnersText();

    Observable<Boolean> observeExpanded();

    void togglePartners();

    Observable<Boolean> observeLearnMoreVisible();

    Command getShoppingServicesCommand();

}

/*
 * Contract for the customer-permission screen's view model, on top of the modal view model
 * contract. It provides titles, streams for the expandable marketing details, section visibility
 * and legal texts, and the three editable permission flags with a toggle for each.
 */
package com.telvivel.welvirix.app.modal_views.customer_permissions.viewmodel;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.modal_views.ModalViewModel;

import rx.Observable;

public interface CustomerPermissionViewModel extends ModalViewModel {

    String getShowDetailsTitle();

    String getHideDetailsTitle();

    Observable<Boolean> observeDetailsExpanded();

    void toggleDetailsExpanded();

    Observable<String> observeMarketingSummary();

    Observable<String> observeMarketingDetails();

    Observable<Boolean> observeDataCollection();

    Observable<Boolean> observePermissionCheckBoxVisible();

    Observable<Boolean> observeDataCollectionVisible();

    Observable<Boolean> observeMarketingVisible();

    ObservableValue<Boolean> getMarketingPermissionSubject();

    ObservableValue<Boolean> getDataCollectionSubject();

    ObservableValue<Boolean> getNewsletterSubject();

    Observable<String> getReminderTitle();

    void toggleMarketingPermission();

    void toggleNewsletter();

    void toggleDataCollection();

    /**
     * Returns a plain string snapshot, unlike the observable email value kept in
     * CustomerPermissionState.
     */
    String getEmail();

    Observable<Boolean> observeHasMarketingDetails();

    Observable<Boolean> observeMarketingTextVisible();

}

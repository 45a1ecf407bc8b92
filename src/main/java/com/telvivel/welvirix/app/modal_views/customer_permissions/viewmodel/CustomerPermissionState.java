/*
 * Contract for the shared customer-permission data: three boolean permission flags and one string
 * value named email, each exposed as an observable value.
 */
package com.telvivel.welvirix.app.modal_views.customer_permissions.viewmodel;

import reactive.bindings.property.ObservableValue;

public interface CustomerPermissionState {

    ObservableValue<Boolean> getMarketingPermissionSubject();

    ObservableValue<Boolean> getDataCollectionSubject();

    ObservableValue<String> getEmail();

    ObservableValue<Boolean> getNewsletterSubject();
}

/*
 * Contract that a permissions screen exposes to its bound view. It offers toggle commands for the
 * details, marketing permission, data collection and newsletter. It offers properties for the
 * three choices and for the marketing section's visibility. It offers observables for the titles,
 * the summary text and each section's visibility. RegisterPermissionsViewModel implements it and
 * backs the choice properties with its own local values.
 */
package permissions;

import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import androidx.annotation.NonNull;

import app.properties.BaseProperty;

import rx.Observable;

public interface PermissionsView extends ModalView {

    void toggleMarketingNewsletter();

    void toggleDetails();

    String getPermissionText();

    @NonNull
    Observable<Boolean> observeDetailsVisible();

    @NonNull
    StringAppValue getHideDetailsButtonTitle();

    @NonNull
    Observable<StringAppValue> getMainTitleLabel();

    /**
     * In RegisterPermissionsViewModel this sets the value directly, while
     * toggleMarketingPermission flips it.
     */
    void setMarketingPermission(boolean permission);

    @NonNull
    Observable<Boolean> observeDataCollectionEnabled();

    @NonNull
    BaseProperty<Boolean> getMarketingPermissionVisible();

    @NonNull
    Observable<String> observeSummaryText();

    @NonNull
    StringAppValue getShowDetailsButtonTitle();

    @NonNull
    Observable<String> observeTitle();

    @NonNull
    Observable<Boolean> observeDataCollectionVisible();

    @NonNull
    BaseProperty<Boolean> getDataCollection();

    @NonNull
    Observable<Boolean> observeSubtitleVisible();

    @NonNull
    Observable<Boolean> observeMarketingPermissionVisible();

    @NonNull
    BaseProperty<Boolean> getMarketingPermission();

    @NonNull
    BaseProperty<Boolean> getMarketingNewsletter();

    void toggleMarketingPermission();

    @NonNull
    Observable<Boolean> observeTitleNotEmpty();

    void toggleDataCollection();

    @NonNull
    Observable<Boolean> observeNewsletterVisible();
}

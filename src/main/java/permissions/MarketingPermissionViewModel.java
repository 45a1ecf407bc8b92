/*
 * Holds the marketing, data-collection and newsletter choices for a modal sequence. The choices
 * are seeded from the User at construction. When the sequence advances, it sends only the choices
 * that differ from those seeds through RestClient.updateAccount. It exposes the values through
 * PermissionState, so a step such as RegisterPermissionsViewModel can read them on activation and
 * write the edited values back before next() runs sendPermissions. A successful update records an
 * analytics action with the current marketing choice; a failure is only logged.
 */
package permissions;

import androidx.core.util.Pair;

import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Observable;

public class MarketingPermissionViewModel extends ModalViewSequence implements PermissionState {

    private final static TaggedLogger LOG = LoggerKt2.loggerForClass(MarketingPermissionViewModel.class);

    private final BaseProperty<Boolean> marketingPermission = new ValueProperty<>(Boolean.FALSE);
    private final BaseProperty<Boolean> dataCollection = new ValueProperty<>(Boolean.FALSE);
    private final BaseProperty<Boolean> marketingNewsletter = new ValueProperty<>(Boolean.FALSE);
    /**
     * Starts as TRUE, but the constructor sets it to false, so anyone reading getSectionVisible
     * after construction sees false.
     */
    private final BaseProperty<Boolean> sectionVisible = new ValueProperty<>(Boolean.TRUE);
    /**
     * Copied from the user; readers of PermissionState use this value as the localization key.
     */
    private final BaseProperty<String> countryCode = new ValueProperty<>();
    private final TrackActionUC trackingUseCase;

    private final RestClient restClient;

    /**
     * Snapshots of the user's values at construction, or false when the user field is null;
     * sendPermissions compares the live properties against these to decide what to send.
     */
    private final boolean initialMarketingPermission;
    private final boolean initialDataCollection;
    private final boolean initialMarketingNewsletter;

    public MarketingPermissionViewModel(List<ModalView> views, User user, TrackActionUC trackingUseCase, RestClient restClient) {
        super(views);
        this.trackingUseCase = trackingUseCase;
        this.restClient = restClient;
        sectionVisible.set(false);
        countryCode.set(user.getCountry());

        // Each user field is copied only when it is non-null. A null leaves the property at FALSE
        // and records false as the initial value, so a later change to true counts as a change.
        // Email opt-in feeds marketingPermission, push-enabled feeds dataCollection and
        // crash-reporting feeds marketingNewsletter.
        Boolean initial = user.getEmailOptIn();
        if (initial != null) {
            marketingPermission.set(initial);
            initialMarketingPermission = initial;
        } else {
            initialMarketingPermission = false;
        }

        initial = user.getPushEnabled();
        if (initial != null) {
            dataCollection.set(initial);
            initialDataCollection = initial;
        } else {
            initialDataCollection = false;
        }

        initial = user.getCrashReportingEnabled();
        if (initial != null) {
            marketingNewsletter.set(initial);
            initialMarketingNewsletter = initial;
        } else {
            initialMarketingNewsletter = false;
        }
    }

    @Override
    public BaseProperty<String> getCountryCode() {
        return countryCode;
    }

    @Override
    public BaseProperty<Boolean> getDataCollection() {
        return dataCollection;
    }

    @Override
    public BaseProperty<Boolean> getSectionVisible() {
        return sectionVisible;
    }

    @Override
    public BaseProperty<Boolean> getMarketingPermission() {
        return marketingPermission;
    }

    @Override
    public BaseProperty<Boolean> getMarketingNewsletter() {
        return marketingNewsletter;
    }

    // Sends only the permissions that changed since construction
    private Observable sendPermissions() {
        Pair<String, Object> marketingPermissionChange = null;
        Pair<String, Object> dataCollectionChange = null;
        Pair<String, Object> marketingNewsletterChange = null;
        // Each check unboxes the current Boolean and compares it with the snapshot. For example, a
        // snapshot of false and a current value of true produce the pair ("marketingPermission",
        // true), while an unchanged property leaves its pair null.
        if (marketingPermission.get() != initialMarketingPermission) {
            marketingPermissionChange = new Pair<>("marketingPermission", marketingPermission.get());
        }
        if (dataCollection.get() != initialDataCollection) {
            dataCollectionChange = new Pair<>("dataCollection", dataCollection.get());
        }
        if (marketingNewsletter.get() != initialMarketingNewsletter) {
            marketingNewsletterChange = new Pair<>("marketingNewsletter", marketingNewsletter.get());
        }
        // A request goes out only when there is a RestClient and at least one pair changed;
        // unchanged permissions are passed as null.
        if (restClient != null && (marketingPermissionChange != null || dataCollectionChange != null || marketingNewsletterChange != null)) {
            restClient.updateAccount(marketingPermissionChange, dataCollectionChange, marketingNewsletterChange)
                    .done(this::onPermissionSaved).fail(MarketingPermissionViewModel::onPermissionError);
        }
        // This posts right after the callbacks are registered, whether or not a request was sent,
        // and the returned Observable completes without emitting.
        pairingResults().post(this);
        return Observable.empty();
    }

    private void onPermissionSaved(Object o) {
        LOG.verbose("Successfully changed marketing permission");
        // Tracks only the marketing choice as it reads when the callback runs, even if only data
        // collection or the newsletter changed.
        trackPermission(marketingPermission.get());
    }

    private static void onPermissionError(Error e) {
        LOG.info("Error while processing marketing permission: {}", e.getMessageWithCode());
    }

    private void trackPermission(boolean enabled) {
        Map<String, Object> params = new HashMap<>();
        // The choice is sent as the string "true" or "false".
        params.put("CUSTOMER_PERMISSION_VALUE", String.valueOf(enabled));

        trackingUseCase.execute("Assistant.CustomerPermissions.Send", params);
    }

    @NonNull
    @Override
    public PresenceStateSource next() {
        // The method reference defers sendPermissions until the state source invokes it, so
        // calling next() by itself sends nothing.
        return new ObservableStateSource(this::sendPermissions, Observable.just(Boolean.TRUE));
    }
}

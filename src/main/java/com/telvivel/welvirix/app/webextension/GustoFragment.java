/*
 * View model for one of two web pages, selected by GustoPage. The constructor fixes the page's
 * path, title and extension name. The path is the server backend's base URL joined with a value
 * from an OtherAsset looked up for the account. fetchRequestInfo obtains a token from the REST
 * client and pairs it with the path as an AuthenticatedRequest for loading the page. A can-go-back
 * flag survives instance-state saves, and goBack runs a callback supplied from outside.
 */
package com.telvivel.welvirix.app.webextension;

import android.content.Context;
import android.os.Bundle;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.services.rgc.ServerBackend;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.util.OtherAssets;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.jdeferred.DoneFilter;
import org.jdeferred.Promise;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action0;
import reactive.bindings.property.BaseObservable;

/**
 * Model module for displaying a Gusto web page.
 */
public class GustoFragment extends BaseViewModel {

    private static final Logger logger = LoggerFactory.getLogger(GustoFragment.class);

    public enum GustoPage {
        HEALTHY_LIFE,
        SHOPPING_LIST
    }

    private static final String CAN_GO_BACK_KEY = "KEY_WEB_VIEW_CAN_GO_BACK";

    private final ServiceApi restClient;
    private final GustoPage page;
    private final String path;
    private final String title;
    private final String extensionName;
    private final Account account;
    /**
     * Starts as false. handleOnCreate resets it on a fresh start or restores it from the bundle,
     * and handleOnSaveInstanceState writes it back under CAN_GO_BACK_KEY.
     */
    private final ObservableValue<Boolean> canGoBackSubject = BaseObservable.create(false);
    /**
     * Null until one of the two setters is called; goBack does nothing while it is null.
     */
    private Action0 backAction;

    public GustoFragment(DatabaseManager databaseManager,
                         ServiceApi restClient,
                         Context context,
                         GustoPage page,
                         ResourceHelper resourceHelper,
                         Account account) {
        super(databaseManager, resourceHelper, context);
        this.page = page;
        this.restClient = restClient;
        // Must be assigned before the switch, because resolveAssetUrl reads account while
        // computing the path.
        this.account = account;
        switch (page) {
            case HEALTHY_LIFE:
                // The path becomes null when the asset is missing or holds no data; title and
                // extension name are set regardless.
                this.path = resolveAssetUrl("WebExtension.Gusto.HealthyLife.Path");
                this.title = resourceHelper.getString(R.string.gusto_healthylife_title_label);
                this.extensionName = "WebExtension.HealthyLife";
                break;
            case SHOPPING_LIST:
                this.path = resolveAssetUrl("WebExtension.Gusto.ShoppingList.Path");
                this.title = resourceHelper.getString(R.string.gusto_shoppinglist_title_label);
                this.extensionName = "WebExtension.ShoppingList";
                break;
            default:
                // For any other value all three final fields are explicitly null.
                this.path = null;
                this.title = null;
                this.extensionName = null;
                break;
        }
    }


    /**
     * Returns the observable itself, so callers both observe it and update it as the web view's
     * history changes.
     */
    public ObservableValue<Boolean> getCanGoBack() {
        return canGoBackSubject;
    }

    /**
     * Sets the callback to be called by "goBack"
     *
     * @param action executed, when {@link #goBack()} is called.
     */
    public void setOnBackAction(Action0 action) {
        this.backAction = action;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getExtensionName() {
        return extensionName;
    }

    public GustoPage getPage() {
        return page;
    }

    @Override
    public void handleOnCreate(Bundle savedInstanceState) {
        super.handleOnCreate(savedInstanceState);
        // A null bundle means a fresh creation, so the flag is reset. Otherwise the value saved by
        // handleOnSaveInstanceState is restored.
        if (savedInstanceState == null) {
            canGoBackSubject.set(false);
        } else {
            loadBooleanProperty(savedInstanceState, CAN_GO_BACK_KEY, canGoBackSubject);
        }
    }

    @Override
    public void handleOnSaveInstanceState(Bundle bundle) {
        super.handleOnSaveInstanceState(bundle);
        bundle.putBoolean(CAN_GO_BACK_KEY, canGoBackSubject.get());
    }

    /**
     * Sets the callback to be called by "goBack"
     *
     * @param action executed, when {@link #goBack()} is called.
     */
    public void setBackAction(Action0 action) {
        // Same effect as setOnBackAction; whichever setter runs last replaces the earlier
        // callback.
        this.backAction = action;
    }

    /**
     * Runs the back action, if one is set.
     */
    public void goBack() {
        if (backAction != null) {
            backAction.call();
        }
    }

    public Promise<AuthenticatedRequest, ServiceError, Float> fetchRequestInfo() {
        // The done filter turns the fetched token string into an AuthenticatedRequest for the
        // current path. A ServiceError rejection passes through unchanged. For example, the token
        // "t" yields a request whose header is "Bearer t".
        return restClient.fetchStringUnit().then((DoneFilter<String, AuthenticatedRequest>) token -> new AuthenticatedRequest(getPath(), token));
    }

    private String resolveAssetUrl(String key) {
        OtherAsset asset = OtherAssets.findByKey(key, account);
        if (asset != null && asset.hasData()) {
            return ((ServerBackend) AppSettings.getRgcSolutionServerBackend().get()).getBaseUrl() + "/" + asset.getValue();
        } else {
            logger.warn("No URL found in OtherAsset for key '{}'", key);
            return null;
        }
    }
}

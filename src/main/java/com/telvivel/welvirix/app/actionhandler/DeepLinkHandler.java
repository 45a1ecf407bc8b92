/*
 * Filters incoming deep-link URIs and hands accepted ones to ModuleDependencies.openUri once an
 * account is known. handle requires the scheme welvirix in any letter case and a host found in one
 * of two DeepLinks lists, chosen by whether the link came from a shortcut. Accepted URIs wait on
 * the shared account observable, which must be set from outside through getAccount, and dispose
 * drops every pending subscription.
 */
package com.telvivel.welvirix.app.actionhandler;

import android.net.Uri;

import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.notification.DeepLinks;
import com.telvivel.welvirix.app.util.CollectionUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import bindings.Binder;
import view.binding.ButtonBinder;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

public class DeepLinkHandler {
    public static final String SHORTCUT_INTENT_EXTRA = "app_shortcut_intent_extra";

    private static final Logger LOG = LoggerFactory.getLogger(DeepLinkHandler.class);

    private final ModuleManager moduleManager;
    private final ModuleDependencies actionHandler;
    /**
     * Starts empty; openWhenReady holds back dispatch until something sets a non-null account
     * here.
     */
    private final ObservableValue<Account> account = BaseObservable.create();

    /**
     * Holds every subscription made by openWhenReady, including the nested module wait, so dispose
     * can cancel links that are still waiting.
     */
    private final Binder subscriptions = new ButtonBinder();

    public DeepLinkHandler(final ModuleManager moduleManager, final ModuleDependencies actionHandler) {
        this.moduleManager = moduleManager;
        this.actionHandler = actionHandler;
    }

    public final ObservableValue<Account> getAccount() {
        return account;
    }

    public void dispose() {
        subscriptions.unsubscribeAll();
    }

    public void init() {
    }

    public void handle(final Uri uri) {
        handle(uri, false);
    }

    public void handle(final Uri uri, final boolean isShortcut) {
        if (uri != null) {
            String scheme = (uri != null) ? uri.getScheme() : null;
            if ("welvirix".equalsIgnoreCase(scheme)) {
                String host = uri.getHost();
                // Links not from a shortcut are matched case-insensitively against the appliance
                // list only, while shortcuts use the wider appliance-and-settings list, so a host
                // found only in the wider list is rejected unless isShortcut is true.
                if (!isShortcut && CollectionUtils.any(DeepLinks.APPLIANCE_ACTIONS_LIST, (s) -> s.equalsIgnoreCase(host))) {
                    LOG.info("Externally allowed action uri host {} handled", host);
                    openWhenReady(uri);
                } else if (isShortcut && CollectionUtils.any(DeepLinks.APPLIANCE_AND_SETTINGS_ACTIONS_LIST, (s) -> s.equalsIgnoreCase(host))) {
                    LOG.info("Shortcut allowed action uri host {} handled", host);
                    openWhenReady(uri);
                } else {
                    LOG.error("Disallowed action uri host {} not handled", host);
                }
            } else {
                LOG.error("Invalid action uri scheme: {}", scheme);
            }
        } else {
            LOG.info("Empty or null action uri not handled");
        }
    }

    // Dispatches the uri once the account is available; appliance links also wait for the modules.
    private void openWhenReady(final Uri uri) {
        subscriptions.bindAction(
                account.observe()
                        .takeWhile(account -> account == null),
                () -> {
                    // An openAppliance link for an account with at least one home appliance also
                    // waits for module initialization; any other host, or an account with no
                    // appliances, opens right away.
                    if ("openAppliance".equalsIgnoreCase(uri.getHost()) && account.get() != null && (account.get().homeAppliances().size() > 0)) {
                        subscriptions.bindAction(moduleManager.observeInitialized(), () -> actionHandler.openUri(uri, false));
                    } else {
                        actionHandler.openUri(uri, false);
                    }
                });
    }
}

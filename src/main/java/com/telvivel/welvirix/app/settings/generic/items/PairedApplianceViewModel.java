/*
 * One row in the list of appliances paired with the connected appliance. It shows a tinted group
 * icon, the account alias when a matching account appliance was found or the paired appliance's
 * own name otherwise, and a fixed disconnect hint. Its action asks the connected appliance to
 * deregister the paired one; a refusal or a not-connected state is logged and reported by posting
 * a DialogConfig on the EventBus for a subscriber to show. The row is enabled only on phones and
 * is never shown as checked.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.PairedHomeAppliance;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action0;

public class PairedApplianceViewModel implements SettingRow {
    private static final Logger logger = LoggerFactory.getLogger(PairedApplianceViewModel.class);
    private final PairedHomeAppliance appliance;
    private final ResourceHelper appCommon;
    private final Context context;
    private final EventBus eventBus;

    /**
     * Null when the account has no appliance whose category matches the paired identifier;
     * getLabel then falls back to the paired name.
     */
    @Nullable
    private final HomeAppliance2 accountAppliance;
    private final HomeAppliance connectedAppliance;

    public PairedApplianceViewModel(
                                    @NonNull final Context context,
                                    @NonNull final ResourceHelper appCommon,
                                    @NonNull final PairedHomeAppliance appliance,
                                    @Nullable final HomeAppliance2 accountAppliance,
                                    @NonNull final HomeAppliance connectedAppliance,
                                    @NonNull final EventBus eventBus) {
        this.context = context;
        this.appCommon = appCommon;
        this.appliance = appliance;
        this.accountAppliance = accountAppliance;
        this.connectedAppliance = connectedAppliance;
        this.eventBus = eventBus;
    }

    @Override
    public Observable<Drawable> getIcon() {
        // The icon is computed once and emitted a single time; later changes to the group are not
        // followed.
        return Observable.just(
                DrawableUtils.tintDrawable(
                        appCommon.getApplianceIcon(appliance.getGroup()),
                        appCommon.getColor(R.color.blue2)));
    }

    @Override
    public Observable<String> getLabel() {
        // The account alias stream follows renames, while the fallback name is a single fixed
        // emission.
        if (accountAppliance != null) {
            return accountAppliance.getAliasObservable();
        } else {
            return Observable.just(appliance.getName());
        }
    }

    @Override
    public Observable<String> getHint() {
        return Observable.just(appCommon
                .getString(R.string.settings_modules_paired_other_homeappliances_disconnect_button));
    }

    /**
     * DeviceInfo.isPhone decides; on other device types the row cannot be tapped.
     */
    @Override
    public boolean isEnabled() {
        return DeviceInfo.isPhone(context);
    }

    @Override
    public Observable<Boolean> observeChecked() {
        return Observable.just(false);
    }

    /**
     * A method reference, so deregistration runs each time the action is invoked, not when
     * getAction is called.
     */
    @Override
    public Action0 getAction() {
        return this::deregister;
    }

    private void deregister() {
        // Only a connected paired appliance gets a deregistration attempt; otherwise the
        // not-possible dialog is posted instead.
        if (appliance.getIsConnected()) {
            logger.debug("Try to deregister PairedHomeAppliance with identifier: {}", appliance.getIdentifier());
            // A true result ends quietly with no dialog; only false leads to the failure dialog.
            boolean result = connectedAppliance.deregisterPairedHomeAppliance(appliance.getIdentifier());
            if (!result) {
                //Deregister failed
                logger.error("Deregister of ha {} from {} failed", appliance.getIdentifier(), connectedAppliance.getHomeApplianceConfiguration().getHomeApplianceContext().getHaIdentifier());
                // setTitle returns a builder type that has to be cast back to
                // TextAlertDialog.Factory before setMessage can be chained.
                AlertViewFragment.Builder dialogBuilder = ((TextAlertDialog.Factory) new TextAlertDialog.Factory().setTitle(appCommon.getString(R.string.settings_modules_paired_other_homeappliances_disconnect_failed_title))).setMessage(appCommon.getString(R.string.settings_modules_paired_other_homeappliances_disconnect_failed_description));
                // The dialog is only requested through the event bus; this class never shows it
                // itself.
                eventBus.post(new DialogConfig(dialogBuilder));
            }
        } else {
            logger.error("Cannot deregister pairedHomeAppliance with identifier {} because it is not connected", appliance.getIdentifier());
            // Same dialog pattern as the failure case, but with the not-possible title and
            // description.
            AlertViewFragment.Builder dialogBuilder = ((TextAlertDialog.Factory) new TextAlertDialog.Factory().setTitle(appCommon.getString(R.string.settings_modules_paired_other_homeappliances_disconnect_not_possible_title))).setMessage(appCommon.getString(R.string.settings_modules_paired_other_homeappliances_disconnect_not_possible_description));
            eventBus.post(new DialogConfig(dialogBuilder));
        }
    }
}

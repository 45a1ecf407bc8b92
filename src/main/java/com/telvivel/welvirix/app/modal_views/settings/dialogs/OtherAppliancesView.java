/*
 * Lists the home appliances paired with the current one as setting items, each with a disconnect
 * button, and reports through alerts when a disconnect fails or is not possible.
 * createSettingItems maps every emission of the HomeApplianceViewModel's paired-appliance list to
 * sorted items. Each item is named after the matching account appliance when one exists. Each
 * item's command calls deregisterAppliance, which posts an alert as a DialogConfig on the EventBus
 * under one of two tags. An empty or null list makes the modal report its dismissal.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.hcpservice.PairedHomeAppliance;

import reactive.bindings.command.ActionCommand;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

import static com.telvivel.welvirix.app.util.CollectionUtils.copyList;
import static com.telvivel.welvirix.app.util.CollectionUtils.findFirst;
import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;
import static com.telvivel.welvirix.app.util.DrawableUtils.tintDrawable;

/**
 * Model representing the modal "other paired home appliances"
 */
public class OtherAppliancesView extends SettingsModal {
    private static final Logger LOG = LoggerFactory.getLogger(OtherAppliancesView.class);
    /**
     * These tags identify the two alerts posted by deregisterAppliance.
     */
    public static final String DISCONNECT_FAILED_ALERT_TAG = "paired.ha.disconnect,failed.alert.view.tag";
    public static final String DISCONNECT_IMPOSSIBLE_ALERT_TAG = "paired.ha.disconnect.impossible.alert.view.tag";

    private final EventBus eventBus;
    private final HomeApplianceViewModel applianceService;

    public OtherAppliancesView(Context context,
                               ResourceHelper resourceHelper,
                               EventBus eventBus,
                               HomeApplianceViewModel applianceService) {

        super(context, resourceHelper);
        this.eventBus = eventBus;
        this.applianceService = applianceService;
    }


    @Override
    protected Observable<List<SettingItemInfo>> createSettingItems() {
        // Rebuilds the whole item list on every emission of the paired-appliance list.
        return applianceService.pairedHomeAppliances().observe()
                .map(pairedApplianceList -> {
                    // With nothing left to list, the modal reports its dismissal; the mapping
                    // still goes on to build and return the item list.
                    if (pairedApplianceList == null || pairedApplianceList.isEmpty()) {
                        reportDismissal();
                    }

                    List<SettingItemInfo> items = listOf();

                    List<PairedHomeAppliance> pairedApplianceListCopy = copyList(pairedApplianceList);
                    // Sorted with ApplianceGroupComparator, so items appear in that comparator's
                    // order rather than in the order the list arrives.
                    Collections.sort(pairedApplianceListCopy, new SortComparators.ApplianceGroupComparator());

                    for (final PairedHomeAppliance pairedHa : pairedApplianceListCopy) {
                        // Looks for the account appliance whose category equals the paired
                        // identifier; if none matches, haData is null and the item falls back to
                        // the paired name.
                        HomeAppliance2 haData = findFirst(applianceService.getHomePrilaBex().getAccount().getAppliances(),
                                homePrilaBex -> homePrilaBex.getCategory().equals(pairedHa.getIdentifier()));
                        items.add(createApplianceItem(pairedHa, haData));
                    }
                    return items;
                });
    }

    // -------------------------------------------------------------------------------------------
    // modal layout states
    // ---------

    @Override
    public Observable<Boolean> isNavigationBarShown() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> title() {
        return Observable.just(resources.getString(R.string.settings_modules_paired_other_homeappliances_title));
    }

    @Override
    public Observable<Boolean> rightButtonVisible() {
        return Observable.just(false);
    }

    @Override
    public Observable<String> leftButtonText() {
        return Observable.just(resources.getString(R.string.settings_appliance_cancel_button));
    }

    @Override
    public Observable<Boolean> leftButtonVisible() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> rightButtonText() {
        return Observable.just(resources.getString(R.string.settings_appliance_close_button));
    }

    @Override
    public Observable<Boolean> isButtonsBarShown() {
        return Observable.just(DeviceInfo.isTablet(context));
    }

    @NonNull
    @Override
    public Observable<Boolean> isPrimaryVisibleFallback() {
        return Observable.just(false);
    }

    @NonNull
    public Observable<String> getCancelContentDescription() {
        return Observable.just(resources.getString(R.string.settings_appliance_cancel_button));
    }

    @NonNull
    public Observable<Boolean> isCloseContentVisible() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<String> getPrimaryTextFallback() {
        return Observable.just(resources.getString(R.string.settings_appliance_close_button));
    }

    private SettingItemInfo createApplianceItem(PairedHomeAppliance pairedHa, HomeAppliance2 homePrilaBex) {

        // A matched appliance supplies its alias observable, so the shown name follows alias
        // changes; otherwise the paired name is fixed.
        Observable<String> applianceName = homePrilaBex != null ?
                homePrilaBex.getAliasObservable() :
                Observable.just(pairedHa.getName());

        // The icon is chosen by the appliance group and tinted with blue2.
        Observable<Drawable> applianceIcon = Observable.just(tintDrawable(
                resources.getApplianceIcon(pairedHa.getGroup()),
                resources.getColor(R.color.blue2)));

        Observable<String> disconnectText = Observable.just(
                resources.getString(R.string.settings_modules_paired_other_homeappliances_disconnect_button));

        // Each item's button deregisters only its own appliance, and the command completes at
        // once.
        ActionCommand disconnect = new ActionCommand(() -> {
            deregisterAppliance(pairedHa);
            return Observable.empty();
        });

        return new SettingItemBase(
                listOf(), applianceName,
                applianceIcon,
                Observable.just(""),
                Observable.just(true),
                Observable.just(true),
                disconnectText,
                disconnect,
                SettingItem2.ItemStyle.TRANSPARENT_HC_BLUE,
                R.id.setting_paired_ha);
    }

    private void deregisterAppliance(PairedHomeAppliance pairedHa) {
        // Only a connected appliance is deregistered; a disconnected one gets the "not possible"
        // alert instead.
        if (pairedHa.getIsConnected()) {
            LOG.debug("Try to deregister PairedHomeAppliance with identifier: {}", pairedHa.getIdentifier());

            // The result is returned synchronously: false posts the failure alert, and true posts
            // nothing from here.
            boolean success = applianceService.deregisterPairedHomeAppliance(pairedHa.getIdentifier());
            if (!success) {
                LOG.error("Deregister of ha {} from {} failed", pairedHa.getIdentifier(), applianceService.getHomeApplianceIdentifier());

                AlertViewFragment.Builder disconnectFailedAlertBuilder = ((TextAlertDialog.Factory) new TextAlertDialog.Factory()
                        .setTitle(resources.getString(R.string.settings_modules_paired_other_homeappliances_disconnect_failed_title)))
                        .setMessage(resources.getString(R.string.settings_modules_paired_other_homeappliances_disconnect_failed_description));
                // The alert is posted as an EventBus event with its tag rather than being shown
                // directly.
                eventBus.post(new DialogConfig(disconnectFailedAlertBuilder, DISCONNECT_FAILED_ALERT_TAG));
            }
        } else {
            LOG.error("Cannot deregister pairedHomeAppliance with identifier {} because it is not connected", pairedHa.getIdentifier());
            AlertViewFragment.Builder disconnectImpossibleAlertBuilder = ((TextAlertDialog.Factory) new TextAlertDialog.Factory()
                    .setTitle(resources.getString(R.string.settings_modules_paired_other_homeappliances_disconnect_not_possible_title)))
                    .setMessage(resources.getString(R.string.settings_modules_paired_other_homeappliances_disconnect_not_possible_description));
            eventBus.post(new DialogConfig(disconnectImpossibleAlertBuilder, DISCONNECT_IMPOSSIBLE_ALERT_TAG));
        }
    }
}

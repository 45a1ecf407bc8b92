/*
 * Builds the device-information page of the service details. On devices that DeviceInfo does not
 * report as phones, it first adds a prompt and an appliance chooser row. It then adds one
 * information row per label/value pair found under "normalInfo". When an "identifier" is present,
 * it adds a link button. Tapping the button runs showApplianceDetails, which finds the settings
 * module and its view model, picks the appliance overview item whose appliance identifier equals
 * the stored identifier, and posts a navigation route to that settings page.
 */
package com.telvivel.welvirix.app.modules.content.service.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Pair;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.main.DetailsActivity;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.viewmodels.ContentElement;
import com.telvivel.welvirix.app.modules.content.viewmodels.ContentEntry;
import com.telvivel.welvirix.app.modules.content.settings.SettingsModule;
import com.telvivel.welvirix.app.modules.content.settings.SettingsViewModel;
import com.telvivel.welvirix.app.modules.content.settings.providers.ApplianceOverviewItem;
import com.telvivel.welvirix.app.modules.content.views.ContentDescriptionView;
import com.telvivel.welvirix.app.modules.content.views.ContentInformationView;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.widgets.buttons.InternalLinkButton;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs;

import java.util.List;
import java.util.Map;

@SuppressLint("ViewConstructor")
public class DeviceInfoDetailsViewContainer extends ServiceDetailsViewContainer {

    /**
     * Used only by showApplianceDetails to reach the settings module.
     */
    private final ModuleManager applianceManager = AppContainer.getInstance().getModuleManager();

    public DeviceInfoDetailsViewContainer(Context context, Map<String, Object> arguments) {
        super(context, arguments);
    }

    @Override
    protected List<ContentElement> getDetails() {
        List<ContentElement> result = CollectionUtils.listOf();

        ContentEntry contentItem;
        // The chooser is shown only when isPhone returns false.
        if (!DeviceInfo.isPhone(getContext())) {
            contentItem = new ContentEntry();
            contentItem.setTitle(resourceHelper.getString(R.string.service_diagnosis_choose_msg));
            contentItem.setViewClass(ContentDescriptionView.class);
            result.add(contentItem);

            contentItem = new ContentEntry();
            contentItem.setViewClass(DiagnosisApplianceView.class);
            result.add(contentItem);
        }

        if (homeApplianceInformation != null) {
            if (homeApplianceInformation.containsKey("normalInfo")) {
                // Each pair's first value becomes the row title and its second the subtitle, in
                // list order.
                for (Pair<String, String> calneTec : (List<Pair<String, String>>) homeApplianceInformation.get("normalInfo")) {
                    contentItem = new ContentEntry();
                    contentItem.setViewClass(ContentInformationView.class);
                    contentItem.setTitle(calneTec.first);
                    contentItem.setSubtitle(calneTec.second);
                    result.add(contentItem);
                }
            }
            if (homeApplianceInformation.containsKey("identifier")) {
                contentItem = new ContentEntry();
                contentItem.setViewClass(InternalLinkButton.class);
                contentItem.setTitle(resourceHelper.getString(R.string.service_diagnosis_info_more_data));
                // The navigation runs at tap time, not while the list is built.
                contentItem.setAction(this::showApplianceDetails);
                result.add(contentItem);
            }
        }
        return result;
    }

    /**
     * Each missing piece ends the method silently: no settings module, no settings view model, or
     * no matching overview item means no navigation.
     */
    private void showApplianceDetails() {
        SettingsModule settingsModule = applianceManager.getSettingsModule();
        if (settingsModule == null) {
            return;
        }
        SettingsViewModel settingsViewModel = (SettingsViewModel) settingsModule.getViewModel();
        if (settingsViewModel == null) {
            return;
        }

        // The settings-content SettingsViewModel is fully qualified because a different
        // SettingsViewModel class is imported. findFirst keeps the first element that is an
        // ApplianceOverviewItem whose appliance identifier equals the stored "identifier" value.
        final com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel settingContentViewModels = CollectionUtils.findFirst(settingsViewModel.getSettingContentViewModels(),
                element -> element instanceof ApplianceOverviewItem &&
                        ((ApplianceOverviewItem) element).getAppliance().getHomeApplianceIdentifier().equals(homeApplianceInformation.get("identifier"))
        );
        if (settingContentViewModels == null) {
            return;
        }

        // The route carries a callback that marks the found item as the selected setting view
        // model.
        NavigationArgs args = DetailsActivity.createSettingsRoute(settingsModule, settingContentViewModels,
                () -> settingsViewModel.getSelectedSettingViewModel().set(settingContentViewModels),
                false
        );
        // Navigation is requested through the event bus rather than by starting an activity here.
        eventBus.post(new NavigationArg(args));
    }
}

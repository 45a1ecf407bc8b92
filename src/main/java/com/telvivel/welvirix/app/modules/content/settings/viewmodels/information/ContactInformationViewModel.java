/*
 * Builds the settings rows for contact and version information: a header, a contact row whose text
 * comes from the active account's hotline assets and the hub region, and a version row with a copy
 * button. getSettingItems builds the contact and version rows first, then inserts the header at
 * index 0. The header's visibility is derived from whether either of those two rows is visible.
 * The contact text follows the active account through switchMap, so a new account replaces the
 * previous asset stream. The copy action writes version info to the system clipboard and, unless
 * the Api33Check reports suppression, posts a success feedback event on the event bus.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.information;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.event_bus.ShowFeedbackViewEvent;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ConfirmableSettingViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel;
import com.telvivel.welvirix.app.services.localization.multihub.HubManager;
import com.telvivel.welvirix.app.services.localization.multihub.HubRegion;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.extensions.FeedbackType;
import com.telvivel.welvirix.app.utils.providers.VersionInfoProvider;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import sdk.check.Api33Check;
import app.modules.manager.HomeApplianceModuleManager;
import app.presence.ObservableStateSource;
import app.properties.BaseProperty;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class ContactInformationViewModel implements ContentSettingsViewModel {

    private final ResourceHelper resources;
    private final HubManager hubRegions;
    private final HomeApplianceModuleManager serviceInfo;
    private final BaseProperty<Account> activeAccount;
    private final Context context;
    private final VersionInfoProvider versionInformation;
    /**
     * Passed unchanged into every row constructed here.
     */
    private final List<ValueItemViewModel> widgets;
    private final EventBus eventBus;
    /**
     * Queried on each copy; when it returns true the clipboard is still written but no feedback
     * event is posted.
     */
    @NonNull
    private final Api33Check isFeedbackSuppressed;


    public ContactInformationViewModel(final ResourceHelper resources,
                                       final HubManager hubRegions,
                                       final HomeApplianceModuleManager serviceInfo,
                                       final BaseProperty<Account> activeAccount,
                                       final Context context,
                                       final VersionInfoProvider versionInformation,
                                       final List<ValueItemViewModel> widgets,
                                       final EventBus eventBus,
                                       @NonNull final Api33Check isFeedbackSuppressed
    ) {
        this.resources = resources;
        this.hubRegions = hubRegions;
        this.serviceInfo = serviceInfo;
        this.activeAccount = activeAccount;
        this.context = context;
        this.versionInformation = versionInformation;
        this.widgets = widgets;
        this.eventBus = eventBus;
        this.isFeedbackSuppressed = isFeedbackSuppressed;
    }

    private SettingItem2 buildContactInformationItem() {
        // switchMap drops the previous account's asset stream on each account emission, so assets
        // of an earlier account cannot overwrite the text for the current one.
        final Observable<String> value = activeAccount.observe()
                .switchMap(this::loadContactDetails);

        // The same text stream feeds the displayed value and, through isNotEmpty, a flag that is
        // true only while that text is non-empty.
        return new ConfirmableSettingViewModel(widgets,
                stringObservable(R.string.settings_app_settings_contact_information_title),
                Observable.empty(),
                value,
                Observable.just(true),
                value.map(ContactInformationViewModel::isNotEmpty),
                R.id.setting_home_connect_information_contact,
                null) {
            @Override
            public int getTitleResId() {
                // Returns a style resource, not a string resource.
                return R.style.font_status;
            }
        };
    }

    private Observable<String> stringObservable(@StringRes final int resId) {
        // The string is resolved once, when this is called, and the observable keeps emitting that
        // fixed value.
        return Observable.just(resources.getString(resId));
    }

    /**
     * The caller supplies the visibility; getSettingItems derives it from the other rows.
     */
    private SettingItem2 buildHotlineItem(final Observable<Boolean> visible) {
        return new HeaderItemViewModel(
                widgets,
                stringObservable(R.string.settings_app_hcinformation_title),
                Observable.empty(),
                visible);
    }

    private SettingItem2 buildVersionInformationItem() {
        final String title = resources.getString(R.string.settings_app_settings_version_information_title);
        final Observable<Account> account = activeAccount.observe();
        final Observable<String> naName = RestClient.cloudVersion.observe();
        // The text is recomputed when either the account or RestClient.cloudVersion emits.
        // formatAccountInfo builds it from the account through the version provider.
        final Observable<String> value = Observable.combineLatest(
                account,
                naName,
                this::formatAccountInfo
        );
        // The click action copies version info using the row title as the clip label; it is paired
        // with a stream that is true only while an active account exists.
        final ObservableStateSource actionSubject = new ObservableStateSource(
                () -> copyToClipboard(title),
                activeAccount.observe().map(Objects::nonNull)
        );

        return new SimpleButtonItemViewModel(
                widgets,
                Observable.just(title),
                Observable.empty(),
                value,
                Observable.just(true),
                Observable.just(true),
                stringObservable(R.string.settings_app_setting_copy_button),
                actionSubject,
                SettingButtonItemViewModel.ButtonType.TRANSPARENT,
                R.id.setting_home_connect_information_version_information,
                null) {
            @Override
            public int getTitleResId() {
                return R.style.font_status;
            }
        };
    }

    /**
     * Builds each part only when its hotline asset exists and has a non-null value, otherwise uses
     * "". For example, with only a phone asset whose value is 123, phoneDescription is the phone
     * template filled with 123, emailDescription stays "", and both go into the region's template.
     */
    private String buildContactDescription(final List<OtherAsset> hotlines) {
        final OtherAsset emailHotline = CollectionUtils.find(hotlines, ContactInformationViewModel::isEmailHotline);
        String phoneDescription = "";
        final String emailDescription;
        if (emailHotline != null && emailHotline.getValue() != null) {
            emailDescription = resources.getFormattedString(R.string.settings_app_settings_contact_information_email_description, emailHotline.getValue());
        } else {
            emailDescription = "";
        }

        final OtherAsset phoneHotline = CollectionUtils.find(hotlines, ContactInformationViewModel::isPhoneHotline);
        if (phoneHotline != null && phoneHotline.getValue() != null) {
            phoneDescription = resources.getFormattedString(R.string.settings_app_settings_contact_information_phone_description, phoneHotline.getValue());
        }

        // Read on every call, so each asset emission uses the region current at that time; every
        // region other than RGC, RNA and RTC falls to the default template.
        final HubRegion.HubRegionType region = hubRegions.getRegionType();
        final int stringId;
        switch (region) {
            case RGC:
                stringId = R.string.settings_app_settings_contact_information_description_cn;
                break;
            case RNA:
                stringId = R.string.settings_app_settings_contact_information_description_na;
                break;
            case RTC:
                stringId = R.string.settings_app_settings_contact_information_description_ru;
                break;
            default:
                stringId = R.string.settings_app_settings_contact_information_description;
                break;
        }
        // Phone text is the first format argument and email the second, so every region template
        // must expect them in that order.
        return resources.getFormattedString(stringId, phoneDescription, emailDescription);
    }

    private Observable<String> loadContactDetails(final Account account) {
        // A null account emits one description and completes, with no asset stream behind it.
        if (account != null) {
            return account.observeOtherAssets()
                    .map(this::buildContactDescription);
        } else {
            return Observable.just(buildContactDescription(null));
        }
    }

    private static Boolean isNotEmpty(final String value) {
        // Null and "" both give false.
        return !android.text.TextUtils.isEmpty(value);
    }

    private String formatAccountInfo(final Account account, final String naName) {
        return versionInformation.buildVersionInfo(account, resources, context, serviceInfo);
    }

    /**
     * Reads activeAccount.get() at click time, so the copied text reflects the account at that
     * moment rather than the last displayed value. With a null context nothing is copied or
     * posted. It always returns an empty observable.
     */
    private Observable copyToClipboard(final String description) {
        if (context != null) {
            final ClipData clipData = ClipData.newPlainText(description,
                    versionInformation.buildVersionInfo(activeAccount.get(), resources, context, serviceInfo));
            final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(clipData);
            if(!isFeedbackSuppressed.invoke()) {
                final ShowFeedbackViewEvent feedbackEvent = new ShowFeedbackViewEvent(
                        StringAppValueRes.of(R.string.settings_app_setting_copy_button_feedback_message),
                        FeedbackType.SUCCESS);
                eventBus.post(feedbackEvent);
            }
        }
        return Observable.empty();
    }

    /**
     * An asset with a null extra matches neither hotline.
     */
    private static Boolean isEmailHotline(final OtherAsset asset) {
        return "Service.WelviRix.Hotline.Email.Address".equals(asset.getExtra());
    }

    private static Boolean isPhoneHotline(final OtherAsset asset) {
        return "Service.WelviRix.Hotline.Phone.Number".equals(asset.getExtra());
    }

    @Override
    public Observable<List<SettingItem2>> getSettingItems() {
        // Order matters: the two content rows must exist before the header, because the header's
        // visibility is mapped over their isVisible streams. The final order is header, contact,
        // version.
        final List<SettingItem2> items = CollectionUtils.listOf();
        items.add(buildContactInformationItem());
        items.add(buildVersionInformationItem());
        items.add(0, buildHotlineItem(ObservableUtils.anyTrue(
                CollectionUtils.map(items, SettingItem2::isVisible)
        )));
        // The list is emitted once; only the rows' own streams change afterwards.
        return Observable.just(items);
    }

    @Override
    public void shutdown() {
    }
}

/*
 * Builds the legal information settings section as a reactive list of items: imprint, terms, data
 * protection declaration, used libraries, marketing permissions, one licence item per non-demo
 * appliance of the current account, and inventory expiration notes. A header is prepended to each
 * emitted list. Most items re-evaluate from accountSubject and the RestClient account holder
 * streams. Taps run ObservableStateSource commands that post EventBus events, open web pages, or
 * start downloads through RestClient, DocumentAssetLoader and the appliance document helper.
 * Appliance licence downloads publish their progress through pendingDownload, which
 * observeProgress exposes as snackbar events.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.information;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.NavGraphDirections;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent;
import com.telvivel.welvirix.app.event_bus.OpenWebPageEvent;
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent;
import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.GlobalAsset;
import com.telvivel.welvirix.app.model.dao.GlobalAssetDao;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel;
import com.telvivel.welvirix.app.services.filemanagement.DocumentAssetLoader;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.rest.data.LegalData;
import com.telvivel.welvirix.app.services.rest.mapping.documents.DocumentType;
import com.telvivel.welvirix.app.ui2019.base.SnackBarEvent;
import com.telvivel.welvirix.app.utils.extensions.AccountExtensionsKt;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.OtherAssetUtils;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC;
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.DoneFilter;
import org.jdeferred.DonePipe;
import org.jdeferred.Promise;

import app.events.Event2;
import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Observable;
import rx.functions.Func1;

/**
 * View model for the legal information settings section.
 */
public class LegalInfoViewModel implements ContentSettingsViewModel {

    private static final TaggedLogger logger = LoggerKt2.loggerForClass(LegalInfoViewModel.class);

    /**
     * Path of the terms of service document
     */
    private static final String TOS_PATH = "/account/tos";

    /**
     * Legal data path for the data protection item. It goes through the same createLinkAction flow
     * as TOS_PATH.
     */
    private static final String DPT_PATH = "/account/dpt";

    @NonNull
    private final BaseProperty<Account> accountSubject;
    /**
     * Opens the imprint page. It is built once in the constructor and reused by the imprint item
     * and as the fallback action of the terms and data protection items for unregistered accounts.
     */
    private final PresenceStateSource imprintCommand;
    private final GlobalAssetDao globalAssets;
    private final Context context;
    private final com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC analyticsTracker;
    private final TrackActionUC trackingUseCase;
    private final TrackStateUC eventTracker;
    private final DaoManager appSettings;
    private final Localization localization;
    /**
     * Filter entries handed unchanged to every item built here.
     */
    private final List<ValueItemViewModel> filterItems;
    private final ResourceHelper resourceHelper;
    private final EventBus eventBus;
    private final RestClient restClient;
    private final com.telvivel.welvirix.app.ui2019.appliances.documents.ApplianceDocumentsHelperProvider documentProvider;
    /**
     * Holds the progress stream of the latest appliance licence download. It starts empty, so
     * observeProgress emits nothing until downloadFossDocument replaces it.
     */
    private final BaseProperty<Observable<SnackBarEvent>> pendingDownload = new ValueProperty<Observable<SnackBarEvent>>(
            Observable.empty());

    private final DocumentAssetLoader fileManager;

    // region Initialization & observed variables

    public LegalInfoViewModel(Context context,
                       GlobalAssetDao globalAssets,
                       EventBus eventBus,
                       RestClient restClient,
                       ResourceHelper resourceHelper,
                       @NonNull BaseProperty<Account> accountSubject,
                       DocumentAssetLoader fileManager,
                       com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC analyticsTracker,
                       TrackActionUC trackingUseCase,
                       TrackStateUC eventTracker,
                       DaoManager appSettings,
                       final Localization localization,
                       final List<ValueItemViewModel> filterItems,
                       final com.telvivel.welvirix.app.ui2019.appliances.documents.ApplianceDocumentsHelperProvider documentProvider) {

        this.filterItems = filterItems;
        this.context = context;
        this.globalAssets = globalAssets;
        this.eventBus = eventBus;
        this.restClient = restClient;
        this.resourceHelper = resourceHelper;
        // A null argument is replaced by an empty property, so the field itself is never null.
        this.accountSubject = accountSubject != null ? accountSubject : new ValueProperty<>();
        this.fileManager = fileManager;
        this.analyticsTracker = analyticsTracker;
        this.trackingUseCase = trackingUseCase;
        this.eventTracker = eventTracker;
        this.appSettings = appSettings;
        this.localization = localization;
        this.documentProvider = documentProvider;
        this.imprintCommand = new ObservableStateSource(() -> openImprint(eventBus));
    }

    // endregion

    // region OVERRIDDEN METHODS

    @Override
    public void shutdown() {
    }

    @Override
    public Observable<List<SettingItem2>> getSettingItems() {
        // Three sources are passed in this order: the five fixed items, the appliance licence
        // items that change with the account, and the expiration item.
        Observable items = ObservableUtils.combineLists(
                Observable.just(CollectionUtils.listOf(
                        buildImprintItem(),
                        buildTermsItem(),
                        buildDptItem(),
                        buildLicensesItem(),
                        buildPermissionsItem())),
                observeAccountItems(),
                Observable.just(CollectionUtils.listOf(buildExpirationItem()))
        );
        // The header's visibility is derived from the same combined stream, so it follows the
        // visibility of the items beneath it.
        SettingItem2 item = buildLicenceInfoItem(items);
        // prependItem inserts the header at index 0 of the emitted list itself, so every list
        // produced by combineLists must be mutable. The same header instance is reused for every
        // emission.
        return items.map((Func1<List, List>) list -> prependItem(item, list));
    }

    // endregion

    private Observable<List<SettingItem2>> observeAccountItems() {
        // Rebuilds the appliance items whenever the account or either REST account holder emits.
        // combineLatest first waits until both inputs have emitted once.
        return Observable.combineLatest(
                observeRestSignals().distinctUntilChanged(),
                accountSubject.observe().distinctUntilChanged(),
                (signals, account) -> buildApplianceItems(signals, account));
    }

    /**
     * Turns two holder events into a plain trigger; the event contents are ignored.
     */
    private static Void emptyResult(Event2 primary, Event2 tertiary) {
        return null;
    }

    // region Private Helper Methods

    private Observable<Void> observeRestSignals() {
        // startWith gives each holder a placeholder event, so the combined trigger fires at once
        // instead of waiting for both holders to emit.
        return Observable.combineLatest(
                RestClient.primaryAccountHolder.getObservable().startWith(Event2.of(null, null)),
                RestClient.tertiaryAccountHolder.getObservable().startWith(Event2.of(null, null)),
                (signals1, signals2) -> emptyResult(signals1, signals2));
    }

    /**
     * The header gets no subtitle. Its visibility switches to the latest emitted list, so items
     * added or removed later are taken into account.
     */
    private SettingItem2 buildLicenceInfoItem(Observable<List<SettingItem2>> source) {
        return new HeaderItemViewModel(filterItems,
                getString(R.string.settings_licenceinformation_title_label),
                Observable.empty(),
                source.switchMap(LegalInfoViewModel::filterVisible));
    }

    private static List<SettingItem2> prependItem(SettingItem2 item, List<SettingItem2> list) {
        list.add(0, item);
        return list;
    }

    private static Observable filterVisible(List<SettingItem2> items) {
        // Maps every item to its visibility stream and hands them to ObservableUtils.anyTrue.
        // Through switchMap in buildLicenceInfoItem, only the streams of the newest list are
        // followed.
        return ObservableUtils.anyTrue(CollectionUtils.map(items, SettingItem2::isVisible));
    }

    private SettingItem2 buildImprintItem() {
        return new SimpleButtonItemViewModel(
                filterItems,
                getString(R.string.settings_app_settings_imprint_title),
                Observable.empty(),
                Observable.just(""),
                Observable.just(true),
                Observable.just(true),
                getString(R.string.settings_licenceinformation_tocontent_button),
                imprintCommand,
                SettingButtonItemViewModel.ButtonType.EXTERNAL_LINK,
                R.id.setting_legal_imprint,
                null);
    }

    private Observable<Boolean> observeMarketingState() {
        return observeMarketingPermission();
    }

    private Observable<Boolean> observeMarketingPermission() {
        return observeAccountState()
                .map(LegalInfoViewModel::hasExpirationNotes);
    }

    /**
     * Returns true only when the account has an other asset with this id and that asset's value
     * counts as true. A null account or a missing asset gives false.
     */
    private static Boolean hasExpirationNotes(Event2 event) {
        Account account = (Account) event.getValue();
        OtherAsset asset;
        boolean enabled;
        if (account != null && (asset = OtherAssetUtils.findAssetById("InventoryList.Expiration.Legal.Notes.Link", account)) != null) {
            enabled = asset.isValueTrue();
        } else {
            enabled = false;
        }
        return enabled;
    }

    private SettingItem2 buildTermsItem() {
        return new SimpleButtonItemViewModel(
                filterItems,
                getString(R.string.settings_licenceinformation_tos_label),
                Observable.empty(),
                Observable.just(""),
                Observable.just(true),
                Observable.just(true),
                getString(R.string.settings_licenceinformation_tocontent_button),
                createLinkAction(TOS_PATH),
                SettingButtonItemViewModel.ButtonType.EXTERNAL_LINK,
                R.id.setting_legal_terms_and_conditions_of_use,
                null);
    }

    private SettingItem2 buildDptItem() {
        return new SimpleButtonItemViewModel(
                filterItems,
                getString(R.string.settings_licenceinformation_dpt_label),
                Observable.empty(),
                Observable.just(""),
                Observable.just(true),
                Observable.just(true),
                getString(R.string.settings_licenceinformation_tocontent_button),
                createLinkAction(DPT_PATH),
                SettingButtonItemViewModel.ButtonType.EXTERNAL_LINK,
                R.id.setting_legal_data_protection_declaration,
                null);
    }

    /**
     * Unlike the fixed items, its second boolean stream comes from observeMarketingState, so it
     * follows the account's expiration notes asset.
     */
    private SettingItem2 buildExpirationItem() {
        return new SimpleButtonItemViewModel(
                filterItems,
                getString(R.string.settings_app_settings_inventorylist_legal_label),
                Observable.empty(),
                Observable.just(""),
                Observable.just(true),
                observeMarketingState(),
                getString(R.string.settings_app_settings_inventorylist_legal_button),
                new ObservableStateSource(this::showExpirationNotes),
                SettingButtonItemViewModel.ButtonType.EXTERNAL_LINK,
                R.id.setting_legal_expiration_date,
                null);
    }

    /**
     * Reads the account at tap time, not from a stream. The asset's value is used as the download
     * URL; a missing account or asset is only logged.
     */
    private Observable showExpirationNotes() {
        Account account = accountSubject.get();
        if (account != null) {
            OtherAsset asset = OtherAssetUtils.findAssetById("InventoryList.Expiration.Legal.Notes.Link", account);
            if (asset != null) {
                String url = asset.getValue();
                fileManager.download(url);
            } else {
                logger.warn("Other asset {} not found, InventoryList expiration legal notes not shown.", "InventoryList.Expiration.Legal.Notes.Link");
            }
        } else {
            logger.info("Account is null, InventoryList expiration legal notes not shown.");
        }
        return Observable.empty();
    }

    private SettingItem2 buildLicensesItem() {
        // The file is read each time the item is built, that is on every getSettingItems call. On
        // an IOException the text stays empty and the item is still built with that empty string.
        String licenses = "";
        try (InputStream is = context.getAssets().open("licenses.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            StringBuilder out = new StringBuilder();
            String line;
            // readLine strips line endings, so each line gets a single newline back: for example
            // the two lines a and b become a, newline, b, newline. InputStreamReader decodes with
            // the platform default charset.
            while ((line = reader.readLine()) != null) {
                out.append(line);
                out.append("\n");
            }
            licenses = out.toString();

        } catch (IOException ex) {
            logger.warn("Can't read licences: {}", ex.getMessage());
        }

        // A final copy is needed because the lambda below may capture only effectively final
        // variables, and licenses is reassigned.
        final String licensesString = licenses;

        return new SimpleButtonItemViewModel(
                filterItems,
                getString(R.string.settings_app_settings_usedlibraries_label),
                Observable.empty(),
                Observable.just(""),
                Observable.just(true),
                Observable.just(true),
                getString(R.string.settings_licenceinformation_tocontent_button),
                new ObservableStateSource(() -> showLicenses(licensesString)),
                SettingButtonItemViewModel.ButtonType.INTERNAL_LINK,
                R.id.setting_legal_licence_information_app,
                null
                );
    }

    /**
     * signals is only a trigger and is ignored. Demo appliances get no licence item, and a null
     * account gives an empty list.
     */
    private List<SettingItem2> buildApplianceItems(Void signals, Account account) {
        if (account != null) {
            List<SettingItem2> applianceItems = new LinkedList<>();
            for (HomeAppliance2 appliance : account.homeAppliances()) {
                if (!appliance.getDemo()) {
                    applianceItems.add(buildApplianceLicenseItem(appliance));
                }
            }
            return applianceItems;
        } else {
            return CollectionUtils.listOf();
        }
    }

    private Observable showLicenses(String licences) {
        // The licence text itself travels in the navigation event, not a file reference.
        eventBus.post(new NavigateToDirectionEvent(NavGraphDirections.NavDirectionFactory.navigateToDocumentInteraction(R.string.settings_app_settings_usedlibraries_label,
                licences,
                null,
                false)));
        return Observable.empty();
    }

    private SettingItem2 buildPermissionsItem() {
        // Its first boolean stream follows account registration. Its second follows whether a
        // marketing summary exists for the user's country.
        return new SimpleButtonItemViewModel(
                filterItems,
                getString(R.string.settings_app_settings_permissions_of_recommendations_title),
                Observable.empty(),
                Observable.just(""),
                accountSubject.observe().map(AccountExtensionsKt::isRegistered),
                observeMarketingSummary(),
                getString(R.string.settings_information_customer_permissions_manage_button_title),
                new ObservableStateSource(this::showInventoryLegal),
                SettingButtonItemViewModel.ButtonType.ENUM,
                R.id.setting_legal_recommendations_and_additional_information,
                null);
    }

    private Observable<Boolean> observeMarketingSummary() {
        // Re-evaluated whenever either REST holder emits or the user's country stream emits.
        return Observable.combineLatest(
                observeRestSignals().distinctUntilChanged(),
                observeLegalText(),
                this::hasMarketingSummary);
    }

    /**
     * country is null when there is no account or user, and null or empty gives false without a
     * lookup. Otherwise the global asset value for the summary key and that country decides: a
     * missing or empty value also gives false.
     */
    private Boolean hasMarketingSummary(Void signals, String country) {
        String marketingSummary;
        final GlobalAssetDao globalAssets = this.globalAssets;
        if (country == null || country.length() == 0) {
            marketingSummary = "";
        } else {
            marketingSummary = resourceHelper.getGlobalAssetValueForKeys("Legal.MarketingPermission.Summary", country, globalAssets);
        }
        return marketingSummary != null && marketingSummary.length() != 0;
    }

    /**
     * Does nothing unless both an account and its user exist. The modal wraps a registration
     * permissions view model inside the marketing permission view model.
     */
    private Observable showInventoryLegal() {
        Account account = accountSubject.get();
        if (account != null) {
            User user = account.user();
            if (user != null) {
                eventBus.post(new ShowModalViewEvent(new permissions.MarketingPermissionViewModel(CollectionUtils.listOf(new ModalView[]{new permissions.RegisterPermissionsViewModel(context, resourceHelper, appSettings, analyticsTracker, trackingUseCase, eventTracker, null)}), user, trackingUseCase, restClient)));
            }
        }
        return Observable.empty();
    }

    private PresenceStateSource createDocumentAction(final HomeAppliance2 appliance) {
        return new ObservableStateSource(() -> downloadFossDocument(appliance));
    }

    /**
     * A null request id means no request was started, and nothing else happens. Otherwise the
     * helper's downloading flag is mapped to snackbar events and stored in pendingDownload,
     * replacing any earlier download's stream. The command itself returns an empty stream.
     */
    private Observable downloadFossDocument(HomeAppliance2 appliance) {
        final com.telvivel.welvirix.app.ui2019.appliances.documents.ApplianceDocumentsHelper documentHelper = documentProvider.createHelper();
        final UUID documentRequestId = documentHelper.requestDocument(DocumentType.FOSS, appliance.getCategory());
        if (documentRequestId == null) {
            return Observable.empty();
        }

        final Observable<com.telvivel.welvirix.app.ui2019.base.SnackBarEvent> workDone = documentHelper
                .observeIsDownloading()
                .map(isDownloading -> createDeleteState(documentHelper, documentRequestId, isDownloading));
        pendingDownload.set(workDone);

        return Observable.empty();
    }

    /**
     * While downloading, this shows a snackbar with a cancel button whose callback cancels this
     * request id. Once downloading stops, it emits the hide event.
     */
    private com.telvivel.welvirix.app.ui2019.base.SnackBarEvent createDeleteState(
            final com.telvivel.welvirix.app.ui2019.appliances.documents.ApplianceDocumentsHelper documentHelper,
            final UUID documentRequestId, final boolean isDownloading) {
        if (isDownloading) {
            return createProgressSnackBar(() -> deleteDocument(documentHelper, documentRequestId));
        } else {
            return SnackBarEvent.HideSnackBar.INSTANCE;
        }
    }

    /**
     * Cancels only the given request id, through the same helper instance that started it.
     */
    private static Unit deleteDocument(final com.telvivel.welvirix.app.ui2019.appliances.documents.ApplianceDocumentsHelper documentHelper,
                                       final UUID documentRequestId) {
        documentHelper.cancelDocumentRequest(documentRequestId);
        return null;
    }

    /**
     * Each call creates a new progress property that starts TRUE. downloadAndOpen sets it to FALSE
     * when it starts and markDownloaded sets it back to TRUE. The command is given this property's
     * stream.
     */
    private PresenceStateSource createDownloadAction(final String path, final String country) {
        BaseProperty<Boolean> isInProgress = new ValueProperty<>(Boolean.TRUE);
        return new ObservableStateSource(() -> downloadAndOpen(isInProgress, path, country), isInProgress.observe());
    }

    private Observable<String> getString(@StringRes int id) {
        return Observable.just(resourceHelper.getString(id));
    }

    /**
     * The title is formatted with the appliance alias. A tap requests the FOSS document for the
     * appliance's category.
     */
    private SettingItem2 buildApplianceLicenseItem(HomeAppliance2 appliance) {
        PresenceStateSource action = createDocumentAction(appliance);
        return new SimpleButtonItemViewModel(filterItems,
                Observable.just(resourceHelper.getFormattedString(R.string.settings_appliances_licence_information_title, appliance.getAlias())),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                getString(R.string.settings_licenceinformation_tocontent_button),
                action,
                com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel.ButtonType.EXTERNAL_LINK,
                R.id.setting_legal_licence_information,
                null
                );
    }

    /**
     * Fetches the legal data for path and keeps only its PDF URL. Failures reach the fail handlers
     * attached further down the chain.
     */
    private Promise<String, com.telvivel.welvirix.app.services.error.Error, Float> downloadPdfUrl(String path) {
        return restClient.getLegalData(path)
                .then((DoneFilter<LegalData, String>) LegalData::getPdfURL);
    }

    private com.telvivel.welvirix.app.ui2019.base.SnackBarEvent createProgressSnackBar(Function0<Unit> callback) {
        return new com.telvivel.welvirix.app.ui2019.base.SnackBarEvent.ShowSnackBar(
                StringAppValueRes.of(R.string.content_pdf_download_inprogress),
                StringAppValueRes.of(R.string.global_button_cancel),
                ColorAppValueAttr.attrValue(R.attr.primaryColor),
                -2, callback);
    }

    /**
     * Emits a single null when there is no account or user; otherwise it follows the user's
     * country stream.
     */
    private static Observable getLegalLink(Account account) {
        Observable link = Observable.just(null);
        if (account != null) {
            User user = account.user();
            if (user != null) {
                link = user.getCountryObservable();
            }
        }
        return link;
    }

    @NonNull
    private Observable<String> observeLegalText() {
        // switchMap drops the previous user's country stream whenever a different account arrives.
        return accountSubject.observe().distinctUntilChanged()
                .switchMap(account -> LegalInfoViewModel.getLegalLink(account));
    }

    @NonNull
    private PresenceStateSource createLinkAction(final String termsLink) {
        // The shown state follows the account: each new account value switches to the state chosen
        // in resolveLinkAction, while the tap itself is handled by openLink.
        Observable details = accountSubject.observe().switchMap(account -> resolveLinkAction(termsLink, account));
        return new ObservableStateSource(() -> openLink(termsLink), details);
    }

    /**
     * Registered accounts get the initial state of a new download action for the account's
     * country. Unregistered ones get the imprint command's initial state.
     */
    private Observable resolveLinkAction(String termsLink, Account account) {
        String country = getDocumentVersion(account);
        return AccountExtensionsKt.isRegistered(account)
                ? createDownloadAction(termsLink, country)
                        .initialState()
                :
        imprintCommand.initialState();
    }

    /**
     * Registration is checked again at tap time against the current account, so the branch can
     * differ from the state last shown.
     */
    private Observable openLink(String termsLink) {
        if (!AccountExtensionsKt.isRegistered(accountSubject.get())) {
            imprintCommand.defaultState();
        } else {
            String documentVersion = getDocumentVersion(accountSubject.get());
            PresenceStateSource action =
                    createDownloadAction(termsLink, documentVersion);
            action.defaultState();
        }
        return Observable.empty();
    }

    /**
     * Returns the user's country, or null for a missing account, user or country. An empty country
     * also returns null.
     */
    @Nullable
    private String getDocumentVersion(@Nullable Account account) {
        if (account != null) {
            User user = account.user();
            if (user != null) {
                String value = user.getCountry();
                if (value != null && value.length() != 0) {
                    return value;
                }
            }
        }
        return null;
    }

    private Promise requestDocument(String country, String pdfUrl) {
        // The URL, the country and the current app language are passed together to getOrDownload.
        return fileManager.getOrDownload(pdfUrl, country, localization.getCurrentLanguage());
    }

    /**
     * Returns at once while the chain runs: it fetches the PDF URL, gets or downloads that file
     * for the country and language, and on success marks it ready. Any failure in the chain goes
     * to fileManager.handleError.
     */
    private Observable downloadAndOpen(BaseProperty<Boolean> isInProgress, String path, String country) {
        isInProgress.set(Boolean.FALSE);
        downloadPdfUrl(path)
                .then((DonePipe<String, Object, com.telvivel.welvirix.app.services.error.Error, Object>) (value -> requestDocument(country, (String) value))).then((value) -> {
            markDownloaded(isInProgress, (String) value);
        }, fileManager::handleError);
        return Observable.empty();
    }

    /**
     * Restores the progress flag, then announces the downloaded file's path through the file
     * manager.
     */
    private void markDownloaded(BaseProperty<Boolean> isInProgress, String path) {
        isInProgress.set(Boolean.TRUE);
        fileManager.postFileReady(path);
    }

    private Observable openImprint(EventBus eventBus) {
        // Looks up the single global asset with key Legal.Global.Link at tap time. Its category
        // field is the value the web page event receives.
        GlobalAsset legalLink = (GlobalAsset) globalAssets.queryBuilder()
                .where(GlobalAssetDao.Properties.Key.eq("Legal.Global.Link"))
                .unique();

        if (legalLink != null) {
            eventBus.post(new OpenWebPageEvent(legalLink.getCategory()));
        } else {
            logger.info("Cannot show the Imprint in a Browser because the Global asset was not found");
        }
        return Observable.empty();
    }

    private Observable<Event2<Account>> observeAccountState() {
        // Starts with an event carrying the current account, so the expiration item's state is
        // computed at once. Later values come only from the secondary account holder.
        return RestClient.secondaryAccountHolder.getObservable().startWith(Event2.of(null, accountSubject != null ? accountSubject.get() : null));
    }

    public Observable<com.telvivel.welvirix.app.ui2019.base.SnackBarEvent> observeProgress() {
        // switchOnNext follows only the stream most recently set in pendingDownload, so a new
        // download's progress replaces the old one's.
        return Observable.switchOnNext(pendingDownload.observe());
    }


    // endregion

}

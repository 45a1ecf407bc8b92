/*
 * Builds the legal information section: a header, then imprint, terms of use, data protection,
 * used libraries and recommendations cells, one licence cell per appliance that has licence
 * content, and an inventory list notes cell. getSettingItems combines three item streams, puts the
 * header first, and derives the header's visibility from the cells' enabled flags. Taps post
 * events, start an activity or open documents. The imprint command serves the imprint cell and is
 * also the fallback for terms and data protection when there is no account or demo mode runs.
 * Licence cells and the recommendations flag follow account and asset changes.
 */
package com.telvivel.welvirix.app.modules.content.settings.appinfo;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import android.text.TextUtils;

import reactive.bindings.command.Command;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.event.EventArgs;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.BaseObservable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.params.Section;
import com.telvivel.welvirix.app.params.SectionTextArg;
import com.telvivel.welvirix.app.event_bus.StartActivityEvent;
import com.telvivel.welvirix.app.util.OtherAssets;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent;
import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC;
import org.koin.java.KoinJavaComponent;
import permissions.MarketingPermissionViewModel;
import permissions.RegisterPermissionsViewModel;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.GlobalAsset;
import com.telvivel.welvirix.app.model.dao.GlobalAssetDao;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.modules.content.settings.activities.DocumentInteractionActivity;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.services.cache.DocumentAssetService;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.rest.data.LegalData;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.DoneFilter;
import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class LegalSettings implements SettingsSource {

    private static final Logger logger = LoggerFactory.getLogger(LegalSettings.class);

    /**
     * Asset paths for terms of use and data protection; each is sent to fetchLegalData, whose
     * result supplies the PDF URL.
     */
    private static final String TOS_PATH = "/account/tos";
    private static final String DPT_PATH = "/account/dpt";

    private static final String OPEN_PDF_ERROR_ALERT = "OPEN_PDF_ERROR_ALERT";

    private final Context context;
    private final GlobalAssetDao globalAssetDao;
    private final EventBus eventBus;
    private final ServiceApi restService;
    private final ResourceHelper resourceHelper;
    private final ObservableValue<Account> accountHolder;
    private final DocumentAssetService documentService;
    private final TrackingManager trackingManager;
    private final DatabaseManager dao;
    private final Localization localization;
    private final List<TaskFilterItem> filters;

    /**
     * Created once, so the imprint cell and the fallback in openLinkAction run and observe the
     * same command.
     */
    private final Command openImprint;

    public LegalSettings(Context context, GlobalAssetDao assetDao, EventBus eventBus, ServiceApi restService,
                         ResourceHelper resourceHelper, ObservableValue<Account> accountHolder,
                         DocumentAssetService documentService, TrackingManager trackingManager, DatabaseManager dao,
                         Localization translationsHolder, List<TaskFilterItem> filters) {
        this.context = context;
        this.globalAssetDao = assetDao;
        this.eventBus = eventBus;
        this.restService = restService;
        this.resourceHelper = resourceHelper;
        this.accountHolder = accountHolder;
        this.documentService = documentService;
        this.trackingManager = trackingManager;
        this.dao = dao;
        this.localization = translationsHolder;
        this.filters = filters;

        this.openImprint = new ActionCommand(() -> {

            // The asset is looked up at tap time, so an imprint asset stored after construction is
            // still found; unique() returns null when no row has the key.
            GlobalAsset imprint =
                    globalAssetDao.queryBuilder()
                            .where(GlobalAssetDao.Properties.Key.eq("Legal.Global.Link"))
                            .unique();

            if (imprint != null) {
                String imprintUrl = imprint.getValue();
                // The imprint URL goes out on the bus as a SectionTextArg tagged with the settings
                // section.
                eventBus.post(new SectionTextArg(imprintUrl, Section.SETTINGS));
            } else {
                logger.error("Cannot show the Imprint in a Browser because the Global asset was not found");
            }

            return Observable.empty();
        });
    }

    @Override
    public Observable<List<SettingItemInfo>> getSettingItems() {
        // The five fixed cells are built on each call and emitted once, as one list.
        Observable<List<SettingItemInfo>> legalsAndPermission = Observable.just(CollectionUtils.listOf(new SettingItemInfo[]{
                createImprintItem(),
                createTermsOfUseItem(),
                createDataProtectionItem(),
                createUsedLibrariesItem(),
                createRecommendationsItem()
        }));
        // Unlike the fixed cells, this stream emits again whenever the account or the asset
        // subjects change.
        Observable<List<SettingItemInfo>> licensesItems = createApplianceLicenseItems();
        Observable<List<SettingItemInfo>> expirationDateItems = Observable.just(CollectionUtils.listOf(new SettingItemInfo[]{
                createInventoryListLegalItem()
        }));

        // Emits lists that join the fixed cells, the licence cells and the inventory notes cell,
        // in that argument order.
        Observable<List<SettingItemInfo>> itemsObservable = ObservableUtils.combineLists(legalsAndPermission, licensesItems, expirationDateItems);

        // The header is built from the same stream, so its visibility tracks the current set of
        // cells.
        SettingItemInfo group = createGroup(itemsObservable);

        return itemsObservable.map(items -> {
            // Inserting at index 0 puts the header ahead of the cells in each emitted list; the
            // list is changed in place and then returned.
            items.add(0, group);
            return items;
        });
    }

    private SettingItemInfo createGroup(Observable<List<SettingItemInfo>> itemsObservable) {
        // For each new cell list, switchMap drops the flag streams of the previous list and passes
        // the enabled observables of the new cells to anyTrue.
        Observable<Boolean> visible = itemsObservable.switchMap(list -> ObservableUtils.anyTrue(CollectionUtils.map(list, SettingItemInfo::getEnabled)));

        return new InfoSettingItemImpl(filters, stringObservable(R.string.settings_licenceinformation_title_label),
                Observable.empty(),
                visible
        );
    }

    @Override
    public void shutdown() {
        // nothing to shutdown
    }

    // region private

    private SettingItemInfo createImprintItem() {

        // Both flag arguments are fixed to true, and a tap runs the shared openImprint command.
        return new SettingItemBase(filters, stringObservable(R.string.settings_app_settings_imprint_title),
                Observable.empty(),
                Observable.just(""),
                Observable.just(true),
                Observable.just(true),
                stringObservable(R.string.settings_licenceinformation_tocontent_button),
                openImprint,
                SettingItem2.ItemStyle.EXTERNAL_LINK,
                R.id.setting_legal_imprint);
    }

    private SettingItemInfo createTermsOfUseItem() {

        // The tap command comes from openLinkAction, which chooses between the terms PDF and the
        // imprint when tapped.
        return new SettingItemBase(filters, stringObservable(R.string.settings_licenceinformation_tos_label),
                Observable.empty(),
                Observable.just(""),
                Observable.just(true),
                Observable.just(true),
                stringObservable(R.string.settings_licenceinformation_tocontent_button),
                openLinkAction(TOS_PATH),
                SettingItem2.ItemStyle.EXTERNAL_LINK,
                R.id.setting_legal_terms_and_conditions_of_use);
    }

    private SettingItemInfo createDataProtectionItem() {

        return new SettingItemBase(filters, stringObservable(R.string.settings_licenceinformation_dpt_label),
                Observable.empty(),
                Observable.just(""),
                Observable.just(true),
                Observable.just(true),
                stringObservable(R.string.settings_licenceinformation_tocontent_button),
                openLinkAction(DPT_PATH),
                SettingItem2.ItemStyle.EXTERNAL_LINK,
                R.id.setting_legal_data_protection_declaration);
    }

    private SettingItemInfo createUsedLibrariesItem() {
        // Stays empty when licenses.txt cannot be opened or read, so the tap then passes an empty
        // text.
        String usedLibraries = "";
        // The asset is read once per getSettingItems call, not once per tap; try-with-resources
        // closes the reader and the stream even when reading fails.
        try (InputStream is = context.getAssets().open("licenses.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            String line;
            StringBuilder licencesText = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                licencesText.append(line);
                // Every line, the last one included, ends with a newline; lines "a" and "b" give
                // "a\nb\n".
                licencesText.append("\n");
            }

            usedLibraries = licencesText.toString();

        } catch (IOException e) {
            logger.error("Can't read licences: {}", e.getMessage());
        }

        // The lambda needs an effectively final copy of the text read above.
        final String usedLibrariesF = usedLibraries;
        ActionCommand openDocument = new ActionCommand(() -> {

            // The intent carries the licence text plus the used libraries label as its title, and
            // is started by posting it on the event bus.
            final Intent intent = DocumentInteractionActivity.createTextIntent(context, usedLibrariesF, resourceHelper.getString(R.string.settings_app_settings_usedlibraries_label));

            eventBus.post(new StartActivityEvent(intent));

            return Observable.empty();
        });

        return new SettingItemBase(filters,
                stringObservable(R.string.settings_app_settings_usedlibraries_label),
                Observable.empty(),
                Observable.just(""),
                Observable.just(true),
                Observable.just(true),
                stringObservable(R.string.settings_licenceinformation_tocontent_button),
                openDocument,
                SettingItem2.ItemStyle.INTERNAL_LINK,
                R.id.setting_legal_licence_information_app);
    }

    private SettingItemInfo createInventoryListLegalItem() {
        // This cell's flag follows the inventory list feature toggle instead of a constant true.
        Observable<Boolean> visible = FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.Inventory.List").observe();

        ActionCommand openPdf = new ActionCommand(() -> {
            // The account is read when the cell is tapped, not when it is built; a null account or
            // a missing notes link only logs an error.
            Account account = accountHolder.get();
            if (account != null) {
                OtherAsset inventoryListLegalNotesLink = OtherAssets.findByKey("InventoryList.Expiration.Legal.Notes.Link", account);
                if (inventoryListLegalNotesLink != null) {
                    final String inventoryListLegalNotesLinkUrl = inventoryListLegalNotesLink.getValue();
                    // The link's value is handed to the document service unchanged.
                    documentService.openDocument(inventoryListLegalNotesLinkUrl);
                } else {
                    logger.error("Other asset {} not found, InventoryList expiration legal notes not shown.", "InventoryList.Expiration.Legal.Notes.Link");
                }
            } else {
                logger.error("Account is null, InventoryList expiration legal notes not shown.");
            }

            return Observable.empty();
        });

        return new SettingItemBase(filters, stringObservable(R.string.settings_app_settings_inventorylist_legal_label),
                Observable.empty(),
                Observable.just(""),
                Observable.just(true),
                visible,
                stringObservable(R.string.settings_app_settings_inventorylist_legal_button),
                openPdf,
                SettingItem2.ItemStyle.EXTERNAL_LINK,
                R.id.setting_legal_expiration_date
        );
    }

    private SettingItemInfo createRecommendationsItem() {
        ActionCommand openRecommendations = new ActionCommand(() -> {
            // Reading accountHolder at tap time means the modal uses the user of the account that
            // is current then.
            Account account = accountHolder.get();
            if (account != null) {
                User userContext = account.user();
                if (userContext != null) {
                    // The modal opens only when both an account and a user context exist.
                    // Otherwise the tap does nothing and logs nothing.
                    // The permissions modal as the newer legal information opens it (the older
                    // family's permission page has no view).
                    final TrackActionUC trackAction = KoinJavaComponent.get(TrackActionUC.class);
                    // A single TrackActionUC instance is fetched and given to both the wrapped
                    // register view model and the outer marketing view model.
                    eventBus.post(new ShowModalViewEvent(new MarketingPermissionViewModel(CollectionUtils.listOf(new ModalView[]{
                            new RegisterPermissionsViewModel(context, resourceHelper, AppBootstrapper.getInstance().getDatabase(),
                                    KoinJavaComponent.get(TrackPageUC.class), trackAction, KoinJavaComponent.get(TrackStateUC.class), null)}),
                            userContext, trackAction, AppBootstrapper.getInstance().getRestClient())));
                }
            }

            return Observable.empty();
        });

        // The flag here is observeHasMarketingPermissions, true only while a non-empty marketing
        // summary asset exists for the user's country.
        return new SettingItemBase(filters, stringObservable(R.string.settings_app_settings_permissions_of_recommendations_title),
                Observable.empty(),
                Observable.just(""),
                Observable.just(true),
                observeHasMarketingPermissions(),
                stringObservable(R.string.settings_information_customer_permissions_manage_button_title),
                openRecommendations,
                SettingItem2.ItemStyle.ENUM,
                R.id.setting_legal_recommendations_and_additional_information
        );
    }

    private Observable<List<SettingItemInfo>> createApplianceLicenseItems() {

        // combineLatest emits only after both the asset change stream and the account holder have
        // emitted; each emission rebuilds the whole licence list from scratch.
        return Observable.combineLatest(observeAssetChanges(), accountHolder.observe(), (Void, account) -> {
            List<SettingItemInfo> settingsItems = new LinkedList<>();

            // A null account yields an empty list, so no licence cells appear.
            if (account != null) {
                List<HomeAppliance2> appliances = account.getAppliances();

                for (HomeAppliance2 appliance : appliances) {
                    Content assetLicenseDocumentInApplianceLanguage = appliance.findContentEntity();
                    // Appliances whose findContentEntity returns null get no cell; for example,
                    // three appliances of which two have content give two cells.
                    if (assetLicenseDocumentInApplianceLanguage != null) {
                        settingsItems.add(createApplianceLicenseItem(appliance, assetLicenseDocumentInApplianceLanguage));
                    }
                }
            }

            return settingsItems;
        });
    }

    private SettingItemInfo createApplianceLicenseItem(HomeAppliance2 appliance, Content assetLicenseDocumentInApplianceLanguage) {
        ActionCommand openPdf = new ActionCommand(() -> {
            documentService.openDocument(assetLicenseDocumentInApplianceLanguage.getLanguage());
            return Observable.empty();
        });

        // The title is the licence title string formatted with the appliance alias, resolved once
        // when the cell is built.
        return new SettingItemBase(filters, Observable.just(resourceHelper.getFormattedString(R.string.settings_appliances_licence_information_title, appliance.getAlias())),
                Observable.empty(),
                Observable.just(""),
                Observable.just(true),
                Observable.just(true),
                stringObservable(R.string.settings_licenceinformation_tocontent_button),
                openPdf,
                SettingItem2.ItemStyle.EXTERNAL_LINK,
                R.id.setting_legal_licence_information
        );
    }

    private Observable<String> stringObservable(@StringRes int resId) {
        return Observable.just(resourceHelper.getString(resId));
    }

    /**
     * Create a command that opens the pdf for the given asset path,
     * or the imprint when there is no account or the demo mode is running.
     *
     * @param assetPath to build the link
     * @return the new command
     */
    @NonNull
    private Command openLinkAction(String assetPath) {

        // Feeds canExecute of the returned command. For each account emission it switches to the
        // imprint command's flag when the account is null or demo mode runs, and otherwise to the
        // flag of a PDF command built for that account's country. DemoModeController.isRunning()
        // is read only when an account emits, so toggling demo mode alone does not switch the
        // source.
        Observable<Boolean> openLink = accountHolder
                .observe()
                .switchMap(account -> {

                    String locale = getLocale(account);

                    return (account == null || DemoModeController.isRunning()) ?
                            openImprint.canExecute() : openPdfAction(assetPath, locale).canExecute();
                });

        return new ActionCommand(() -> {
            // The same choice is made again at tap time from the holder's current value, so it
            // does not depend on the last canExecute emission.
            if (accountHolder.get() == null || DemoModeController.isRunning()) {
                openImprint.execute();
            } else {
                // A fresh PDF command is built and run on each tap, using the country code from
                // getLocale or null.
                String locale = getLocale(accountHolder.get());
                openPdfAction(assetPath, locale).execute();
            }
            return Observable.empty();
        }, openLink);
    }

    @Nullable
    private String getLocale(@Nullable Account account) {
        // Returns the user's country as given, for example "DE"; a null account, a null user, or a
        // null or empty country all give null.
        if (account != null) {
            User userContext = account.user();

            if (userContext != null) {
                String countryIso2 = userContext.getCountry();
                if (!TextUtils.isEmpty(countryIso2)) {
                    return countryIso2;
                }
            }
        }
        return null;
    }

    /**
     * Create a command that fetches the pdf url and hands it to the document service.
     *
     * @param assetPath     of the pdf
     * @param locale        to build the link
     * @return the new command
     */
    @NonNull
    private Command openPdfAction(final String assetPath, final @Nullable String locale) {

        // Drives the command's canExecute: it is true at first, false from the start of a run, and
        // set back to true in the done handler before the URL is shared.
        final ObservableValue<Boolean> notInExecution = BaseObservable.create(true);
        return new ActionCommand(() -> {
            notInExecution.set(false);
            // The pipe waits for the PDF path from the legal data, then resolves it with the
            // country code and the current app language into the URL to share.
            Promise<String, ServiceError, Float> fetch = fetchPdfUrl(assetPath).then(
                    (DonePipe<String, String, ServiceError, Float>) path -> documentService.resolveDocumentPath(path, locale,
                            localization.getCurrentLanguage()));

            // On success the resolved URL is shared; a failure from either step goes to
            // handleDownloadError.
            fetch.then(url -> {
                notInExecution.set(true);
                documentService.shareDocument(url);
            }, documentService::handleDownloadError);

            return Observable.empty();
        }, notInExecution.observe());
    }

    private Promise<String, ServiceError, Float> fetchPdfUrl(String assetPath) {

        Promise<LegalData, ServiceError, Float> legalData;

        legalData = restService.fetchLegalData(assetPath);

        // The DoneFilter maps the legal data to its PDF URL; failures pass through as the same
        // ServiceError.
        return legalData.then((DoneFilter<LegalData, String>) LegalData::getPdfURL);
    }

    // emits once at start and again whenever the assets change
    private Observable<Void> observeAssetChanges() {

        // combineLatest emits only after every source has emitted, so each subject is seeded with
        // an empty EventArgs to get a first emission without waiting for an asset change.
        return Observable.combineLatest(ServiceApi.fifthSubject.toObservable().startWith(EventArgs.create(null, null)),
                ServiceApi.fourthSubject.toObservable().startWith(EventArgs.create(null, null)), (fd, pd) -> null);
    }

    private Observable<Boolean> observeHasMarketingPermissions() {
        // Re-evaluated on every asset change and every country emission. With country "DE" it is
        // true only if the asset value for the summary key and "DE" is non-empty; with no country
        // it is false and no lookup is made.
        return Observable.combineLatest(observeAssetChanges(), observeUserCountry(), (Void, countryIso2) -> {
            String marketingPermissions = "";
            if (!TextUtils.isEmpty(countryIso2)) {
                marketingPermissions = resourceHelper.getGlobalAssetValueForKeys("Legal.MarketingPermission.Summary", countryIso2, globalAssetDao);
            }
            return !TextUtils.isEmpty(marketingPermissions);
        });
    }

    @NonNull
    private Observable<String> observeUserCountry() {

        // distinctUntilChanged skips repeated emissions of an equal account, and switchMap stops
        // listening to the previous user's country stream once another account arrives.
        return accountHolder.observe()
                .distinctUntilChanged()
                .switchMap(
                        account -> {
                            // A null account or a null user gives a single null country, which
                            // observeHasMarketingPermissions turns into false.
                            Observable<String> countryObservable = Observable.just(null);

                            if (account != null) {

                                User userContext = account.user();

                                if (userContext != null) {
                                    countryObservable = userContext.getCountryObservable();
                                }
                            }

                            return countryObservable;
                        });
    }

    // endregion
}

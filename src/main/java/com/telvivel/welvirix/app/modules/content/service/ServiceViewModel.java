/*
 * Supplies the service tab's data: the entry list (diagnosis, tips, manuals, warranty, shop), the
 * filter items for the selected entry, and the intent that opens an entry. getEntriesObservable
 * combines five per-entry observables. Diagnosis and manuals are fixed, while tips, shop and
 * warranty are rebuilt whenever ServiceApi.secondSubject or thirdSubject emits. Any entry that
 * evaluates to null is left out of the list. The warranty entry depends on getAppliances.
 * hasSelectedAppliance and getAppliances both turn the appliances' feature values into maps from a
 * formatted title to a link.
 */
package com.telvivel.welvirix.app.modules.content.service;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import android.util.Pair;

import reactive.bindings.event.EventArgs;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.main.DetailsActivity;
import com.telvivel.welvirix.app.main.FilterActivity;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.model.ContentItem.ContentType;
import com.telvivel.welvirix.app.model.ContentQueryBuilder;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.modules.AbstractModule;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.ContentModule;
import com.telvivel.welvirix.app.modules.content.ContentViewModel;
import com.telvivel.welvirix.app.modules.content.service.fragments.ServiceFilterTask;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.ZenraRioUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.category_and_filter.CategoryAndFilterBarViewModel;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class ServiceViewModel extends ContentViewModel {

    /**
     * Section ids are the identifiers of the TaskFilterItems built in getFilterItems, paired with
     * their localized labels.
     */
    public static final String sectionIdDeviceInfo = "Section.Id.DeviceInfo";
    public static final String sectionIdDiagnosis = "Section.Id.Diagnosis";
    public static final String sectionIdCustomerCare = "Section.Id.CustomerCare";
    public static final String sectionIdProductSupport = "Section.Id.ProductSupport";
    public static final String sectionIdAccessories = "Section.Id.Accessories";
    public static final String sectionIdTips = "Section.Id.Tips";
    public static final String sectionIdShop = "Section.Id.Shop";
    public static final String sectionIdWarranty = "Section.Id.Warranty";
    public static final String sectionIdManuals = "Section.Id.Manuals";

    /**
     * Keys looked up both in the map built by ZenraRioUtils.buildFeatureValueMap and, for the shop
     * link, in an asset's extra value.
     */
    private static final String onlineShopLink = "Service.OnlineShop.Link";
    private static final String warrantyExtensionLink = "Service.WarrantyExtension.Link";

    /**
     * Account used by the tips query; when it is null the tips entry is never shown.
     */
    private final Account modelDao;

    public ServiceViewModel(DatabaseManager dao, ResourceHelper resourceHelper, Context context,
                            ModuleManager moduleManager, ServiceApi serviceWebService, Account modelDao,
                            ContentModule module, NotificationSource notificationSource,
                            TrackingManager trackingManager, EventBus eventBus) {
        super(dao, resourceHelper, context, moduleManager, serviceWebService, module, notificationSource,
                trackingManager, eventBus);
        this.modelDao = modelDao;
    }

    /**
     * Fields in the filter dropdown of the service module.
     * @return a list of its entries
     */
    @Override
    public List<TaskFilterItem> getFilterItems() {
        // Starts empty and stays empty when nothing is selected, the type is null, or the type has
        // no case below.
        List<TaskFilterItem> filterItems = CollectionUtils.listOf();

        ContentItem selectedEntry =  getSelectedEntry();

        if (selectedEntry != null) {
            ContentType facetType = selectedEntry.getType();

            if (facetType != null) {
                switch (facetType) {
                    case APPLIANCE_DIAGNOSIS:
                        // The device info section is offered only on phones, so a diagnosis entry
                        // yields four filter items on a phone and three otherwise.
                        if (DeviceInfo.isPhone(context)) {
                            filterItems.add(new TaskFilterItem(sectionIdDeviceInfo, resourceHelper.getString(R.string.service_tabbar_deviceinfo_label)));
                        }
                        filterItems.add(new TaskFilterItem(sectionIdDiagnosis, resourceHelper.getString(R.string.service_tabbar_diagnosis_label)));
                        filterItems.add(new TaskFilterItem(sectionIdCustomerCare, resourceHelper.getString(R.string.service_tabbar_customercare_label)));
                        filterItems.add(new TaskFilterItem(sectionIdProductSupport, resourceHelper.getString(R.string.service_tabbar_productadvice_label)));
                        break;
                    case APPLIANCE_MANUALS:
                        filterItems.add(new TaskFilterItem(sectionIdManuals, resourceHelper.getString(R.string.service_manual_title)));
                        break;
                    case APPLIANCE_TIPS:
                        filterItems.add(new TaskFilterItem(sectionIdTips, resourceHelper.getString(R.string.service_tips_title)));
                        break;
                    case WARRANTY:
                        filterItems.add(new TaskFilterItem(sectionIdWarranty, resourceHelper.getString(R.string.content_title_warranty)));
                        break;
                    case SHOP:
                        filterItems.add(new TaskFilterItem(sectionIdAccessories, resourceHelper.getString(R.string.service_tabbar_accessories_label)));
                        filterItems.add(new TaskFilterItem(sectionIdShop, resourceHelper.getString(R.string.service_tabbar_onlineshop_label)));
                        break;
                }
            }
        }

        return filterItems;
    }

    /**
     * This module offers no category filter bar for any group item.
     */
    @Nullable
    @Override
    public CategoryAndFilterBarViewModel createCategoryFilter(ContentItem groupItem) {
        return null;
    }

    @Override
    public Observable<List<ContentItem>> getEntriesObservable() {
        // The combined observable is stored under a fixed key, so later calls reuse it rather than
        // resubscribing the five sources. combineLatest emits only once every source has emitted,
        // which is why each source emits immediately through just or startWith. The list order
        // (diagnosis, tips, manuals, warranty, shop) follows the numbers 1.0 to 5.0 passed to
        // createContentItemWithImage, not the argument order.
        return observableCache.getOrCreate("ServiceViewModel.getContentGroups", () -> Observable.combineLatest(createShopItem(),
                createWarrantyItem(),
                createDiagnosisItem(),
                createTipsItem(),
                createManualsItem(),
                (shopItem, warrantyItem, diagnosisItem, tipsItem, manualsItem) -> {
                    List<ContentItem> list = CollectionUtils.listOf();
                    if (diagnosisItem != null) {
                        list.add(diagnosisItem);
                    }

                    if (tipsItem != null) {
                        list.add(tipsItem);
                    }

                    if (manualsItem != null) {
                        list.add(manualsItem);
                    }
                    if (warrantyItem != null) {
                        list.add(warrantyItem);
                    }
                    if (shopItem != null) {
                        list.add(shopItem);
                    }

                    return list;
                }));
    }

    @Override
    protected Observable getEntriesSource() {
        // Each of the four sources starts with a null-sender event so that the merge emits right
        // after subscription. debounce then waits until 500 ms pass without a new event, e.g. an
        // appliance added and a subject emission 200 ms apart produce one emission 500 ms after
        // the second.
        return Observable.merge(moduleManager.getApplianceAdded().toObservable().startWith(EventArgs.create(this, null)),
                moduleManager.getApplianceRemoved().toObservable().startWith(EventArgs.create(this, null)),
                ServiceApi.thirdSubject.toObservable().startWith(EventArgs.create(this, null)),
                ServiceApi.secondSubject.toObservable().startWith(EventArgs.create(this, null))).debounce(500L, TimeUnit.MILLISECONDS);
    }

    @Override
    public Intent createIntent(Context activity, AbstractModule module, ContentItem selectedContentItem) {
        // Dereferences selectedContentItem, so callers must pass a non-null item. Tips and manuals
        // open the filter screen with ServiceFilterTask. Every other type opens the details screen
        // with no content.
        if (ObjectUtils.containsEqual(selectedContentItem.getType(),
                ContentItem.ContentType.APPLIANCE_TIPS,
                ContentItem.ContentType.APPLIANCE_MANUALS)) {
            return FilterActivity.createIntent(activity, module, ServiceFilterTask.class, selectedContentItem);
        } else {
            return DetailsActivity.createIntent(activity, module, null, (Content) null);
        }
    }

    /**
     * Maps a localized "go to shop" title, formatted with the appliance's brand name, to that
     * appliance's online shop link. Two appliances of the same brand produce the same key, so the
     * later one's link replaces the earlier one in the HashMap. Appliances without the shop link
     * key are skipped, and the result is empty when none has it.
     */
    public Map<String, String> hasSelectedAppliance() {
        Map<String, String> availableAppliances = new HashMap<>();

        List<HomeAppliance2> prilaBex = getPrilaBexOfType(HomeApplianceModule.class);
        for (HomeAppliance2 currentAppliance : prilaBex) {
            Map<String, String> displayValues = ZenraRioUtils.buildFeatureValueMap(currentAppliance, resourceHelper);

            if (displayValues.containsKey(onlineShopLink)) {
                String home = resourceHelper.getString(R.string.service_goto_shop_title);
                String brandName = resourceHelper.getApplianceBrandName(currentAppliance.getBrand());

                // A null title string skips the appliance entirely rather than inserting a null
                // key.
                if (home != null) {
                    availableAppliances.put(resourceHelper.formatString(home, brandName), displayValues.get(onlineShopLink));
                }
            }
        }

        return availableAppliances;
    }

    /**
     * Same scheme as hasSelectedAppliance, but for the warranty extension link and keyed by the
     * appliance alias, so two appliances with equal aliases keep only the later link.
     * createWarrantyItem calls this only to test whether the map is empty.
     */
    public Map<String, String> getAppliances() {
        Map<String, String> availableAppliances = new HashMap<>();

        List<HomeAppliance2> prilaBex = getPrilaBexOfType(HomeApplianceModule.class);
        for (HomeAppliance2 currentAppliance : prilaBex) {
            Map<String, String> displayValues = ZenraRioUtils.buildFeatureValueMap(currentAppliance, resourceHelper);

            if (displayValues.containsKey(warrantyExtensionLink)) {
                String home = resourceHelper.getString(R.string.service_goto_warranty_title);
                String applianceName = currentAppliance.getAlias();

                if (home != null) {
                    availableAppliances.put(resourceHelper.formatString(home, applianceName), displayValues.get(warrantyExtensionLink));
                }
            }
        }

        return availableAppliances;
    }

    /**
     * The manuals entry is always present. Its single "Manual" vib selects manual content, and
     * phones get a separate shorter-form title resource.
     */
    private Observable<ContentItem> createManualsItem() {
        List<String> vibs = CollectionUtils.listOf("Manual");

        String manualsTitle = DeviceInfo.isPhone(context) ?
                resourceHelper.getString(R.string.service_manual_title_iphone) : resourceHelper.getString(R.string.service_manual_title);

        return Observable.just(createContentItemWithImage(null, ContentType.APPLIANCE_MANUALS, 3.0, vibs,
                manualsTitle, null,
                R.drawable.service_keyvisual_manual, R.drawable.manuals_small_icon));
    }

    private Observable<ContentItem> createTipsItem() {
        // Rebuilt on every secondSubject emission plus once at subscription. Each rebuild creates
        // a new item, with a new uuid, and runs the database query again.
        return ServiceApi.secondSubject.toObservable().startWith(EventArgs.create(this, null)).map(value -> {
            List<String> vibs = CollectionUtils.listOf("CleaningAndCare",
                    "FeatureDescription",
                    "FirstAidAdvice",
                    "ServiceTip",
                    "CompartmentInfo");

            ContentItem contentItem = createContentItemWithImage(null, ContentType.APPLIANCE_TIPS, 2.0, vibs,
                    resourceHelper.getString(R.string.service_tips_title), null,
                    R.drawable.service_keyvisual_tips, R.drawable.tips_small_icon);

            // The entry survives only with a non-null account and at least one matching content
            // row. The query uses the dao from AppBootstrapper, not this view model's dao field.
            if(modelDao != null && ContentQueryBuilder.queryByContentGroup(modelDao, contentItem, false, AppBootstrapper.getInstance().getDao()).size() > 0) {
                Pair<String[], String[]> pair = new Pair<>(resourceHelper.getStringArray(R.array.service_tips_filter_list),
                        resourceHelper.getStringArray(R.array.service_tips_filter_list_selection_case));
                // Stores the tips filter labels and their selection values under the item's uuid,
                // so the filter screen can look them up for this entry.
                nameListsById.put(contentItem.getUuid(), pair);
            } else {
                contentItem = null;
            }
            return contentItem;
        });
    }

    /**
     * The diagnosis entry is always present and has no vibs, so it is not backed by a content
     * query here.
     */
    private Observable<ContentItem> createDiagnosisItem() {
        return Observable.just(createContentItemWithImage(null, ContentType.APPLIANCE_DIAGNOSIS, 1.0, null,
                resourceHelper.getString(R.string.service_diagnosis_title), null,
                R.drawable.service_keyvisual_diagnosis, R.drawable.diagnostics_small_icon));
    }

    private Observable<ContentItem> createShopItem() {
        // Rebuilt on every thirdSubject emission. Unlike hasSelectedAppliance, it checks the
        // appliances' other assets for an extra equal to the shop link key, not the feature value
        // map.
        return ServiceApi.thirdSubject.toObservable().startWith(EventArgs.create(this, null)).map(value -> {
            ContentItem contentItem = null;
            List<HomeApplianceModule> appliances = moduleManager.getApplianceModules();

            appliances = CollectionUtils.filter(appliances, appliance -> {
                HomeAppliance2 deviceData = appliance.getHomePrilaBex();
                List<OtherAsset> assets = deviceData.getOtherAssets();
                assets = CollectionUtils.filter(assets, asset -> onlineShopLink.equals(asset.getExtra()));
                return assets.size() > 0;
            });


            // The shop entry appears when at least one appliance module has such an asset;
            // otherwise null is emitted and the entry is dropped from the list.
            boolean enabled = appliances.size() > 0;

            if (enabled) {
                contentItem =
                        createContentItemWithImage(null, ContentType.SHOP, 5.0, null, resourceHelper.getString(R.string.service_shop_title), null,
                                R.drawable.service_keyvisual_shop, R.drawable.shop_small_icon);
            }

            return contentItem;
        });
    }

    private Observable<ContentItem> createWarrantyItem() {
        // Rebuilt on every thirdSubject emission. The entry appears only when getAppliances finds
        // at least one appliance with a warranty extension link, and phones get a separate title
        // resource.
        return ServiceApi.thirdSubject.toObservable().startWith(EventArgs.create(this, null)).map(value -> {
            ContentItem contentItem = null;
            boolean enabled = getAppliances().size() > 0;

            if (enabled) {
                String warrantyTitle = DeviceInfo.isPhone(context) ? resourceHelper.getString(R.string.service_warranty_title_iphone) :
                        resourceHelper.getString(R.string.service_warranty_title);
                contentItem = createContentItemWithImage(null, ContentType.WARRANTY, 4.0, null,
                        warrantyTitle, null,
                        R.drawable.service_keyvisual_warranty, R.drawable.warranty_small_icon);
            }

            return contentItem;
        });
    }
}
